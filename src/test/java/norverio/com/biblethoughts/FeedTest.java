/*
 * Robolectric tests of Home's feed against AppServerRule's local server. They cover the first
 * page's ten posts and how quotes and stories display, paging on scroll until a short page
 * arrives, the no-network dialog, and the server-busy dialog with its contact button. They also
 * check that a Home destroyed before the failure arrives shows no dialog.
 */
package norverio.com.biblethoughts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import norverio.com.biblethoughts.Activities.Contact;
import norverio.com.biblethoughts.Activities.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Each test gets its own copy of the server folder on a free port, so appending to posts.tsv
     * affects only that test.
     */
    @Rule
    public AppServerRule server = new AppServerRule();

    private RecyclerView startFeed() throws Exception {
        // Returns once the adapter has been set, which happens after the first page arrives.
        return AppServerRule.loadedFeed(Robolectric.setupActivity(Home.class));
    }

    static String title(RecyclerView feed, int position) {
        // Binds a fresh view holder instead of reading a laid-out row, so any position can be read
        // whether or not it is on screen.
        RecyclerView.ViewHolder row = feed.getAdapter().createViewHolder(feed, 0);
        feed.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.txt_title)).getText().toString();
    }

    /** A finger drag up the list, as a user scrolls towards its end. */
    private static void drag(RecyclerView feed) {
        // Every event shares one timestamp, and the finger moves from y 2000 to 0 in 100 px steps,
        // a long upward drag.
        long now = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 2000, 0));
        // Twenty moves: y = 1900, 1800, and so on down to 0.
        for (int y = 1900; y >= 0; y -= 100) {
            feed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        feed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    @Test
    public void firstPageListsTheTenNewestPosts() throws Exception {
        RecyclerView feed = startFeed();
        // Ten rows on the first page, with position 0 the newest.
        assertEquals(10, feed.getAdapter().getItemCount());
        assertEquals("The sea", title(feed, 0));
        assertEquals("The lost sheep", title(feed, 9));

        RecyclerView.ViewHolder quote = feed.getAdapter().createViewHolder(feed, 0);
        feed.getAdapter().bindViewHolder(quote, 1);
        // Position 1 is a quote, so its quote text shows and the description block is hidden.
        assertEquals(View.VISIBLE, quote.itemView.findViewById(R.id.txt_quotes).getVisibility());
        assertEquals(View.GONE, quote.itemView.findViewById(R.id.layout_description).getVisibility());
        // A story shows a few lines of its text; a tap shows it all, the next a few lines again.
        RecyclerView.ViewHolder story = feed.getAdapter().createViewHolder(feed, 0);
        feed.getAdapter().bindViewHolder(story, 9);
        TextView text = story.itemView.findViewById(R.id.txt_description);
        // Four lines when collapsed; Integer.MAX_VALUE means no limit.
        assertEquals(4, text.getMaxLines());
        text.performClick();
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        text.performClick();
        assertEquals(4, text.getMaxLines());
    }

    @Test
    public void scrollingAppendsTheNextPageAndAShortPageEndsPaging() throws Exception {
        final RecyclerView feed = startFeed();
        drag(feed);
        // Thirteen rows are ten from the first page plus three from the second; three is fewer
        // than ten, so it is a short page.
        AppServerRule.idleUntil(() -> feed.getAdapter().getItemCount() == 13);
        assertEquals("Amazing Grace", title(feed, 10));

        // Had paging gone on, the next request (post_id=1) would bring this post.
        Files.write(server.folder.resolve("posts.tsv"), "0\tOlder\t2026-11-01\t\t\t\tText\tNews\n".getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        // This second drag must not fetch again, because the short page ended paging.
        drag(feed);
        // There is no state to wait for, so this idles the looper and sleeps in turns for about a
        // second, giving any request time to arrive.
        for (int i = 0; i < 50; i++) {
            AppServerRule.idleUntil(() -> true);
            Thread.sleep(10);
        }
        // Still 13, so the post appended above was never fetched.
        assertEquals(13, feed.getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkTheNoInternetDialogShows() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkInformation report no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        // The dialog is checked right after setup, with no waiting.
        Robolectric.setupActivity(Home.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection Available Do you want to try again",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void withTheServerDownTheServerBusyDialogOffersContact() throws Exception {
        // Stopping the server makes the first page request fail.
        server.server.stop();
        Home home = Robolectric.setupActivity(Home.class);
        AppServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Server busy, please try after sometime. If this Problem repeated again please press contact us",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The neutral button is "contact us", and it opens Contact.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppServerRule.idleUntil(() -> true);
        assertEquals(Contact.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A Home closed before the failure arrives shows nothing.
        PausedExecutorService background = new PausedExecutorService();
        // Background tasks now queue on this executor instead of running, so the Home below can be
        // destroyed before its request runs.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Robolectric.buildActivity(Home.class).setup().pause().stop().destroy();
        // The queued request runs only now, against the stopped server and after the activity has
        // been destroyed.
        background.runAll();
        AppServerRule.idleUntil(() -> true);
        // The latest dialog is still the first Home's, so the destroyed Home showed none.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
