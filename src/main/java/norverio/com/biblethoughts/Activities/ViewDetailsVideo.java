package norverio.com.biblethoughts.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import norverio.com.biblethoughts.R;

/**
 * A video post: its title, and the video ("video", a YouTube id) in YouTube's embedded player.
 */
public class ViewDetailsVideo extends LoadWebLinks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.txt_title);
        title.setText(getIntent().getStringExtra("title"));
        title.setVisibility(View.VISIBLE);
    }

    @Override
    protected String pageUrl() {
        return "https://www.youtube.com/embed/" + getIntent().getStringExtra("video");
    }
}
