/*
 * Checks what each control on a row of Home's feed does, with the feed served from the rule's
 * stored posts. A video row opens the video page, play opens the player, and a link in a post
 * opens in the app. Save asks for storage before queueing a download, share sends a link, text or
 * image by row kind, and the heart adds or removes a favourite. startFeed sets the shared home and
 * feed fields and must run first in each test; row, walkBackTo and nextStarted all read them.
 * Positions refer to the stored posts, newest first: 0 is the picture "The sea", 4 the video
 * "Walking on water", 5 the olive tree picture and 7 a post with a link.
 */
package norverio.com.biblethoughts;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;

import norverio.com.biblethoughts.Activities.Home;
import norverio.com.biblethoughts.Activities.LoadWebLinks;
import norverio.com.biblethoughts.Activities.PlayMusic;
import norverio.com.biblethoughts.Activities.ViewDetailsVideo;
import norverio.com.biblethoughts.Common.Favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {
    @Rule
    public AppServerRule server = new AppServerRule();
    /**
     * Replaced by every startFeed call, so after a second call the helpers act on the new Home.
     */
    private Home home;
    private RecyclerView feed;

    private void startFeed() throws Exception {
        home = Robolectric.setupActivity(Home.class);
        // The rule returns Home's feed list for the row helpers to read.
        feed = AppServerRule.loadedFeed(home);
    }

    /** The row at position, as the list shows it. */
    private View row(int position) throws Exception {
        return AppServerRule.row(feed, position);
    }

    /** The row at position, reached from the last row back up, so the rows made last are recycled. */
    private View walkBackTo(int position) throws Exception {
        // Ten rows make a first page, so walking from 9 down binds the target into a holder a
        // later row used before. A listener or icon left over from that row would then show up in
        // the test.
        for (int at = 9; at > position; at--) {
            row(at);
        }
        return row(position);
    }

    private Intent nextStarted() throws Exception {
        // Gives queued work its turn before the started intent is read.
        AppServerRule.idleUntil(() -> true);
        return shadowOf(home).getNextStartedActivity();
    }

    /** INTERNET, granted at install, and the storage permissions that a user grants. */
    private void grantStorage() {
        // Granted on the application, so Home's permission checks see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void tappingAVideoRowOpensTheVideo() throws Exception {
        startFeed();
        row(4).findViewById(R.id.LayoutMain).performClick();
        Intent intent = nextStarted();
        assertEquals(ViewDetailsVideo.class.getName(), intent.getComponent().getClassName());
        ViewDetailsVideo video = Robolectric.buildActivity(ViewDetailsVideo.class, intent).setup().get();
        // The title and the embed address, built from the post's video id Qw8Er7Ty6Ui, travel to
        // the video page in the intent.
        assertEquals("Walking on water", ((TextView) video.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("https://www.youtube.com/embed/Qw8Er7Ty6Ui",
                shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void thePlayButtonPlaysTheTrackAndPausesIt() throws Exception {
        // Appends a Music post with id 14 whose music field is a bare file name; the server turns
        // it into its own URL, and as the newest post it becomes row 0.
        Files.write(server.folder.resolve("posts.tsv"), "14\tPsalm song\t2026-11-15\t\t\tamazing_grace.wav\tSing unto the Lord\tMusic\n"
                .getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        startFeed();
        // Reached by walking back, so the play button must work on a recycled row.
        walkBackTo(0).findViewById(R.id.buttonPlayPause).performClick();
        Intent intent = nextStarted();
        String track = server.server.baseUrl() + "amazing_grace.wav";
        // Only the track's address travels under "music"; the title and description are checked on
        // the player below.
        assertEquals(track, intent.getStringExtra("music"));
        // Robolectric's MediaPlayer can only prepare sources registered beforehand; this one lasts
        // 60000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayMusic player = Robolectric.buildActivity(PlayMusic.class, intent).setup().get();
        AppServerRule.idleUntil(() -> true);
        assertEquals("Psalm song", ((TextView) player.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Sing unto the Lord", ((TextView) player.findViewById(R.id.txt_description)).getText().toString());
        ImageButton button = player.findViewById(R.id.buttonPlayPause);
        // The player starts playing on open, so the button shows pause; each tap toggles between
        // pause and play.
        assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.ic_play_arrow_black_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLinkInAPostOpensInTheApp() throws Exception {
        startFeed();
        TextView description = row(7).findViewById(R.id.txt_description);
        Spanned text = (Spanned) description.getText();
        // Clicks the first clickable span of the description, the link the row made from the
        // post's text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
        Intent intent = nextStarted();
        // The link opens in the app's LoadWebLinks page rather than in another app.
        LoadWebLinks page = Robolectric.buildActivity(LoadWebLinks.class, intent).setup().get();
        assertEquals("https://church.example/hymns", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void saveAsksForStorageThenQueuesTheImageIntoBibleThoughts() throws Exception {
        startFeed();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
        // The same view is clicked twice, before and after storage is granted.
        View save = walkBackTo(5).findViewById(R.id.txt_save);
        save.performClick();
        // Without permission nothing is queued, and a permission request with code 100 is made
        // instead.
        assertEquals(0, downloads.getRequestCount());
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);

        grantStorage();
        save.performClick();
        assertEquals(1, downloads.getRequestCount());
        // The download manager's query lists the queued request with its source and destination.
        Cursor queued = ((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        queued.moveToFirst();
        assertEquals(server.server.baseUrl() + "olive_tree.png", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        // The file keeps its name under Pictures/BibleThoughts in external storage.
        assertTrue(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                .endsWith(Environment.DIRECTORY_PICTURES + "/BibleThoughts/olive_tree.png"));
        AppServerRule.idleUntil(() -> true);
        ArrayList<View> shown = new ArrayList<>();
        // The confirmation is looked up as text in Home's own window, so it must be a view there,
        // and exactly one must show it.
        home.getWindow().getDecorView().findViewsWithText(shown, "Image Saved to 'BibleThoughts'", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void shareSendsTheVideoLinkTheTextOrTheImage() throws Exception {
        // Granted first, as sharing an image needs storage.
        grantStorage();
        startFeed();
        row(4).findViewById(R.id.txt_share).performClick();
        // Share starts a chooser, and the intent being shared is its EXTRA_INTENT; a video row
        // shares the short youtu.be link followed by a newline.
        Intent video = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(video.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://youtu.be/Qw8Er7Ty6Ui\n"));

        row(2).findViewById(R.id.txt_share).performClick();
        Intent text = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // A text row shares its description.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Lord, heal those who are sick"));

        row(0).findViewById(R.id.txt_share).performClick();
        Intent image = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theHeartAddsThePostToTheFavouritesAndASecondTapRemovesIt() throws Exception {
        startFeed();
        ImageView heart = row(0).findViewById(R.id.img_fav);
        heart.performClick();
        // Favorite reads the stored favourites each time getDetails is called, so this one object
        // sees later taps too.
        Favorite favorite = new Favorite(home);
        assertEquals("The sea", favorite.getDetails().get(0).getTitle());
        assertEquals(server.server.baseUrl() + "sea.png", favorite.getDetails().get(0).getImg_url());
        assertEquals(R.drawable.ic_favorite_black_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        // A second tap on the same heart removes the post again and empties the list.
        assertTrue(favorite.getDetails().isEmpty());
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // Each row keeps its own state: a heart on another row adds that post too.
        heart.performClick();
        row(1).findViewById(R.id.img_fav).performClick();
        assertEquals(2, favorite.getDetails().size());
        // A new Home shows the stored posts' hearts filled, and a tap there removes the post.
        startFeed();
        heart = row(0).findViewById(R.id.img_fav);
        assertEquals(R.drawable.ic_favorite_black_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(1, favorite.getDetails().size());
        // Removing row 0's post leaves row 1's, whose id is "12".
        assertEquals("12", favorite.getDetails().get(0).getId());
    }
}
