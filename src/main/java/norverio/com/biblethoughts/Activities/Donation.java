/*
 * Shows a screen with three buttons, each opening a fixed web address through an ACTION_VIEW
 * intent, and turns navigation-drawer taps into activity starts. onCreate attaches the drawer
 * listener and the button handlers. onNavigationItemSelected passes every tap to the static
 * navigate method. navigate takes the calling activity as a parameter, so other screens can share
 * one mapping from menu id to target screen. After any choice it closes the drawer found under
 * R.id.drawer_layout, so any activity passed in must have that view in its layout. Pressing back
 * runs the default handling and then starts Home.
 */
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

public class Donation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private String url;
    private WebView webView;
    private ProgressBar loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        loader = findViewById(R.id.loader_donation);
        webView = findViewById(R.id.webViewDonation);
        // Draws the scroll bars over the content inside the padded area, so they take no layout
        // width of their own.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Each handler builds an ACTION_VIEW intent from a fixed address, and the system picks the
        // browser or app that handles it. startActivity throws ActivityNotFoundException when no
        // installed app can handle the address.
        Button mIdButtonHome = findViewById(R.id.button_1);
        mIdButtonHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampleapp"));
                startActivity(browserIntent);

            }
        });

        Button mIdButtonHome2 = findViewById(R.id.button_2);
        mIdButtonHome2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
                startActivity(browserIntent);
            }
        });

        Button mIdButtonHome3 = findViewById(R.id.button_3);
        mIdButtonHome3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. Starting Home afterwards puts Home on
        // top, instead of showing whatever screen was underneath.
        super.onBackPressed();
        Intent i = new  Intent(Donation.this, Home.class);
        startActivity(i);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Hands the tap to navigate, which reports every item as handled.
        return navigate(this, item);
    }

    /**
     * Opens the screen of a drawer entry; Home's drawer is handled here as well.
     */
    static boolean navigate(AppCompatActivity activity, MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Ids are checked in order, and the first match starts exactly one activity. An id that
        // matches no branch starts nothing, but the drawer still closes and true is still
        // returned.
        if (id == R.id.nav_home) {
            Intent intent = new Intent(activity, Home.class);
            activity.startActivity(intent);
        } else if (id == R.id.nav_music) {
            // All feed entries open FeedWithCategoryActivity and differ only in the string stored
            // under the key "category". For example, the music entry sends "Music", so the
            // receiving screen must read that same key.
            Intent i = new Intent(activity, FeedWithCategoryActivity.class);
            i.putExtra("category",  "Music");
            activity.startActivity(i);
        } else if (id == R.id.nav_news) {
            Intent i = new Intent(activity, FeedWithCategoryActivity.class);
            i.putExtra("category",  "News");
            activity.startActivity(i);
        } else if (id == R.id.nav_pictures) {
            Intent i = new Intent(activity, FeedWithCategoryActivity.class);
            i.putExtra("category",  "Pictures");
            activity.startActivity(i);
        } else if (id == R.id.nav_quotes) {
            Intent i = new Intent(activity, FeedWithCategoryActivity.class);
            i.putExtra("category",  "Quotes");
            activity.startActivity(i);
        } else if (id == R.id.nav_stories) {
            Intent i = new Intent(activity, FeedWithCategoryActivity.class);
            i.putExtra("category",  "Stories");
            activity.startActivity(i);
        } else if (id == R.id.nav_video) {
            Intent i = new Intent(activity, FeedWithCategoryActivity.class);
            i.putExtra("category",  "Videos");
            activity.startActivity(i);
        } else if (id == R.id.nav_prayers) {
            Intent i = new Intent(activity, FeedWithCategoryActivity.class);
            i.putExtra("category",  "Prayers");
            activity.startActivity(i);
        } else if (id == R.id.nav_learn) {
            Intent i = new Intent(activity, FeedWithCategoryActivity.class);
            i.putExtra("category",  "Learn");
            activity.startActivity(i);
        } else if (id == R.id.nav_prayer) {
            Intent i = new Intent(activity, PrayerRequestActivity.class);
            activity.startActivity(i);
        } else if (id == R.id.nav_english) {
            Intent intent = new Intent(activity, BibleEnglish.class);
            activity.startActivity(intent);
        } else if (id == R.id.nav_hindi) {
            Intent intent = new Intent(activity, BibleHindi.class);
            activity.startActivity(intent);
        } else if (id == R.id.nav_malayalam) {
            Intent intent = new Intent(activity, BibleMalayalam.class);
            activity.startActivity(intent);
        } else if (id == R.id.nav_donation) {
            // The donation entry opens VideoAd rather than this Donation screen.
            Intent intent = new Intent(activity, VideoAd.class);
            activity.startActivity(intent);
        } else if (id == R.id.nav_songs) {
            Intent intent = new Intent(activity, Songs.class);
            activity.startActivity(intent);
        } else if (id == R.id.nav_favorites) {
            Intent intent = new Intent(activity, FavoriteActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.nav_contact) {
            Intent intent = new Intent(activity, Contact.class);
            activity.startActivity(intent);
        }

        // findViewById returns null if the calling activity's layout has no drawer_layout, and
        // closeDrawer then throws NullPointerException.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
