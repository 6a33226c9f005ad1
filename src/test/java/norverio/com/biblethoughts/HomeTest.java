/*
 * Checks Home right after setup: exactly two tabs with their titles, and a drawer that offers
 * favourites and contact.
 */
package norverio.com.biblethoughts;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import norverio.com.biblethoughts.Activities.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Home's feed tab requests posts from the server, so the rule supplies one even though this
     * test checks no posts.
     */
    @Rule
    public AppServerRule server = new AppServerRule();

    @Test
    public void startsWithTheFeedAndBibleTabsAndTheDrawer() {
        Home home = Robolectric.setupActivity(Home.class);
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Daily Feeds", tabs.getTabAt(0).getText());
        // The second tab's title is Thoughts, whichever bible site it shows.
        assertEquals("Thoughts", tabs.getTabAt(1).getText());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertNotNull(drawer.getMenu().findItem(R.id.nav_favorites));
        assertNotNull(drawer.getMenu().findItem(R.id.nav_contact));
    }
}
