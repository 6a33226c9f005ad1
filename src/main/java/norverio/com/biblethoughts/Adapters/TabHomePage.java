/*
 * Feeds a two-page tab pager: page 0 is the LatestFeeds list and page 1 is a LoadSite web page.
 * The second tab takes its title from the first saved Bible web view entry, and falls back to
 * "Thoughts" when that entry is null, empty or the literal "null".
 */
package norverio.com.biblethoughts.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import norverio.com.biblethoughts.Activities.Home;
import norverio.com.biblethoughts.Common.SharedPreference;
import norverio.com.biblethoughts.Fragments.LatestFeeds;
import norverio.com.biblethoughts.Fragments.LoadSite;

public class TabHomePage extends FragmentPagerAdapter {
    private String[] tabTitles = new String[2];
    private SharedPreference sharedPreference;
    private String[] biblewebview;
    private String biblename;

    public TabHomePage(FragmentManager fm, Home home) {
        super(fm);
        sharedPreference = new SharedPreference(home);
        biblewebview = sharedPreference.getWebViewsBible();

        // Only element 0 of the saved array is read; it must exist, or this line throws.
        if (biblewebview[0] != null && !TextUtils.equals(biblewebview[0], "null") && !TextUtils.isEmpty(biblewebview[0])) {
            biblename = biblewebview[0];
        } else {
            biblename = "Thoughts";
        }
        tabTitles[0] = "Daily Feeds";
        tabTitles[1] = biblename;
    }

    @Override
    public Fragment getItem(int i) {

        Fragment fragment = null;
        // Each call builds a new fragment. Positions outside 0–1 return null, which getCount's
        // fixed 2 prevents.
        switch (i) {
            case 0:
                fragment = new LatestFeeds();
                break;
            case 1:
                fragment = new LoadSite();
                break;
        }
        return fragment;

    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed when the adapter is constructed; a later preference change shows up
        // only in a new adapter.
        return tabTitles[position];
    }

}
