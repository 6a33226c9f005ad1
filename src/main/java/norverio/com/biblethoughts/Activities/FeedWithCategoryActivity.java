/*
 * Copies the launching intent's category into a PostContents fragment's arguments and places that
 * fragment as the screen's whole content.
 */
package norverio.com.biblethoughts.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import norverio.com.biblethoughts.Fragments.PostContents;

/**
 * Hosts the post form for the drawer's category (extra "category").
 */
public class FeedWithCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start, because after re-creation the fragment manager restores the
        // existing fragment, and replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // A missing extra is passed on as null.
            arguments.putString("category", getIntent().getStringExtra("category"));
            PostContents postContents = new PostContents();
            postContents.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, postContents).commit();
        }
    }
}
