package norverio.com.biblethoughts.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import norverio.com.biblethoughts.R;

/**
 * Opens a link from a post's text ("linkedurl") inside the app.
 */
public class LoadWebLinks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page);
        load(findViewById(android.R.id.content), pageUrl());
    }

    /**
     * The address that this screen shows.
     */
    protected String pageUrl() {
        return getIntent().getStringExtra("linkedurl");
    }

    /**
     * Loads url into the WebView of a web_page layout, its loader shown until the page has loaded.
     */
    public static void load(View page, String url) {
        final ProgressBar loader = page.findViewById(R.id.loader);
        WebView webView = page.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loader.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }
}
