package norverio.com.biblethoughts.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import norverio.com.biblethoughts.Common.VideoAd;
import norverio.com.biblethoughts.R;

/**
 * Screen with three external-link buttons and the shared navigation drawer; each drawer choice
 * starts a new activity without finishing this one.
 */
public class Donation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private String url;
    private WebView webView;
    private ProgressBar loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);

        loader = (ProgressBar) findViewById(R.id.loader_donation);
        webView = (WebView) findViewById(R.id.webViewDonation);
        // Scrollbars are drawn over the content, so the page keeps its full width.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The three buttons differ only in the link they open.
        Button mIdButtonHome = (Button)findViewById(R.id.button_1);
        mIdButtonHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The system hands the link to whatever app handles it; startActivity throws if
                // none does.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampleapp"));
                startActivity(browserIntent);

            }
        });

        Button mIdButtonHome2 = (Button)findViewById(R.id.button_2);
        mIdButtonHome2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
                startActivity(browserIntent);
            }
        });

        Button mIdButtonHome3 = (Button)findViewById(R.id.button_3);
        mIdButtonHome3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then Home is started fresh, so Back always leads to
        // Home rather than to the previous screen.
        super.onBackPressed();
        Intent i = new  Intent(Donation.this, Home.class);
        startActivity(i);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent intent = new Intent(Donation.this, Home.class);
            startActivity(intent);
        } else if (id == R.id.nav_music) {
            // All feed entries share FeedWithCategoryActivity and differ only in the "category"
            // extra.
            Intent i = new Intent(getBaseContext(), FeedWithCategoryActivity.class);
            i.putExtra("category",  "Music");
            startActivity(i);
        } else if (id == R.id.nav_news) {
            Intent i = new Intent(getBaseContext(), FeedWithCategoryActivity.class);
            i.putExtra("category",  "News");
            startActivity(i);
        } else if (id == R.id.nav_pictures) {
            Intent i = new Intent(getBaseContext(), FeedWithCategoryActivity.class);
            i.putExtra("category",  "Pictures");
            startActivity(i);
        } else if (id == R.id.nav_quotes) {
            Intent i = new Intent(getBaseContext(), FeedWithCategoryActivity.class);
            i.putExtra("category",  "Quotes");
            startActivity(i);
        } else if (id == R.id.nav_stories) {
            Intent i = new Intent(getBaseContext(), FeedWithCategoryActivity.class);
            i.putExtra("category",  "Stories");
            startActivity(i);
        } else if (id == R.id.nav_video) {
            Intent i = new Intent(getBaseContext(), FeedWithCategoryActivity.class);
            i.putExtra("category",  "Videos");
            startActivity(i);
        } else if (id == R.id.nav_prayers) {
            Intent i = new Intent(getBaseContext(), FeedWithCategoryActivity.class);
            i.putExtra("category",  "Prayers");
            startActivity(i);
        } else if (id == R.id.nav_learn) {
            Intent i = new Intent(getBaseContext(), FeedWithCategoryActivity.class);
            i.putExtra("category",  "Learn");
            startActivity(i);
        } else if (id == R.id.nav_prayer) {
            // Prayer requests use their own screen, with no category extra.
            Intent i = new Intent(getBaseContext(), PrayerRequestActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_english) {
            Intent intent = new Intent(Donation.this, BibleEnglish.class);
            startActivity(intent);
        } else if (id == R.id.nav_hindi) {
            Intent intent = new Intent(Donation.this, BibleHindi.class);
            startActivity(intent);
        } else if (id == R.id.nav_malayalam) {
            Intent intent = new Intent(Donation.this, BibleMalayalam.class);
            startActivity(intent);
        } else if (id == R.id.nav_donation) {
            // The donation entry opens VideoAd, not this screen.
            Intent intent = new Intent(Donation.this, VideoAd.class);
            startActivity(intent);
        } else if (id == R.id.nav_songs) {
            Intent intent = new Intent(Donation.this, Songs.class);
            startActivity(intent);
        } else if (id == R.id.nav_favorites) {
            Intent intent = new Intent(Donation.this, FavoriteActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_contact) {
            Intent intent = new Intent(Donation.this, Contact.class);
            startActivity(intent);
        }

        // Runs for every selection, including ids matched by no branch above; the layout must
        // contain drawer_layout or this line throws.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected.
        return true;
    }
}
