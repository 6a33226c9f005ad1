/*
 * Builds Home once and prints its title and each tab's text. It then prints the drawer menu, with
 * submenus indented two spaces deeper per level, and one line per feed item with its category,
 * title, date and text.
 */
package norverio.com.biblethoughts;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import norverio.com.biblethoughts.Activities.Home;

/**
 * Starts the app the way its launcher does, on Robolectric (its host here), against the server
 * stand-in, and prints what Home shows: its tabs, its drawer and the feed's rows. Not a test:
 * run it with {@code mvn -B -ntp test -Dtest=StartHome}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {
    @Rule
    public AppServerRule server = new AppServerRule();

    @Test
    public void start() throws Exception {
        Home home = Robolectric.setupActivity(Home.class);
        TabLayout tabs = home.findViewById(R.id.tabs);
        System.out.println("== Home: " + home.getTitle());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText());
        }
        printMenu(((NavigationView) home.findViewById(R.id.nav_view)).getMenu(), "drawer: ");
        RecyclerView feed = AppServerRule.loadedFeed(home);
        RecyclerView.Adapter adapter = feed.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder, bound directly without layout, so every item the
            // adapter holds is printed, not just those on screen; all holders are made with view
            // type 0.
            RecyclerView.ViewHolder row = adapter.createViewHolder(feed, 0);
            adapter.bindViewHolder(row, i);
            // The description and quote texts are printed joined, with newlines made spaces so
            // each row stays on one line.
            System.out.println("feed row: [" + text(row, R.id.txt_category) + "] " + text(row, R.id.txt_title)
                    + " | " + text(row, R.id.txt_date) + " | " + (text(row, R.id.txt_description) + text(row, R.id.txt_quotes)).replace('\n', ' '));
        }
    }

    private static void printMenu(Menu menu, String indent) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println(indent + item.getTitle());
            if (item.hasSubMenu()) {
                printMenu(item.getSubMenu(), "  " + indent);
            }
        }
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        // Fails with a ClassCastException if the id names a view that is not a TextView, and with
        // a NullPointerException if the row lacks it.
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
