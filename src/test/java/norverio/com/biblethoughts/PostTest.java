/*
 * Exercises the post form, FeedWithCategoryActivity, under Robolectric with the server rule. The
 * category extra chooses which section of the form is shown, and missing or wrong fields show
 * their errors and send nothing. A valid quote or picture is stored by the server and followed by
 * a toast and a move to Home, while a failed upload shows its own toast and stays. A missing
 * network shows a dialog, and the ways out lead Home. The helpers build a form for a category,
 * type into its fields, read the server's posts.tsv and prepare a Pictures form with a picked
 * file; awaitHome is the shared wait after a successful upload.
 */
package norverio.com.biblethoughts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import norverio.com.biblethoughts.Activities.FeedWithCategoryActivity;
import norverio.com.biblethoughts.Activities.Home;
import norverio.com.biblethoughts.Activities.IndustrialAd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostTest {
    @Rule
    public AppServerRule server = new AppServerRule();

    private static FeedWithCategoryActivity form(String category) {
        // The "category" extra is what the form reads to pick its section and its heading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedWithCategoryActivity.class).putExtra("category", category);
        return Robolectric.buildActivity(FeedWithCategoryActivity.class, intent).setup().get();
    }

    private static void type(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    private String posts() throws Exception {
        // posts.tsv is the server's store; reading it before and after a submit shows whether
        // anything was sent.
        return new String(Files.readAllBytes(server.folder.resolve("posts.tsv")), StandardCharsets.UTF_8);
    }

    /** Waits for the upload's toast and the move to Home that follows it. */
    private static void awaitHome(final Activity form) throws Exception {
        // peek leaves the intent queued, so the last assertion can still take it after the toast
        // is checked.
        AppServerRule.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("Successfully Uploaded, Please Wait For Admin Approval", ShadowToast.getTextOfLatestToast());
        assertEquals(Home.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Pictures form with a picked picture and its caption. */
    private static FeedWithCategoryActivity pictureForm() throws Exception {
        // Four bytes are enough: the upload is compared byte for byte, and the file's name is what
        // ends up in the stored name and on the form.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        FeedWithCategoryActivity form = form("Pictures");
        type(form, R.id.name, "Anna");
        type(form, R.id.picturecontent, "By the still waters");
        // The button starts a picker that Robolectric never runs, so the test answers that request
        // itself with RESULT_OK and the file's URI. This reaches the form's onActivityResult as a
        // real pick would.
        form.findViewById(R.id.btn_select_picture).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return form;
    }

    @Test
    public void eachCategoryShowsItsOwnSection() {
        // Parallel arrays: for category i only sections[i] may be visible and the other five must
        // be GONE; for example, "Pictures" at index 2 shows only layout_post_picture.
        String[] categories = {"Music", "News", "Pictures", "Quotes", "Stories", "Videos"};
        int[] sections = {R.id.layout_post_music, R.id.layout_post_news, R.id.layout_post_picture, R.id.layout_post_quotes,
                R.id.layout_post_story, R.id.layout_post_video};
        for (int i = 0; i < categories.length; i++) {
            FeedWithCategoryActivity form = form(categories[i]);
            assertEquals(categories[i], ((TextView) form.findViewById(R.id.txt_category)).getText().toString());
            for (int j = 0; j < sections.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, form.findViewById(sections[j]).getVisibility());
            }
        }
    }

    @Test
    public void anIncompletePostShowsItsErrorsAndSendsNothing() throws Exception {
        // Snapshot of the store, compared at the end to show that none of the three submits
        // reached the server.
        String before = posts();
        FeedWithCategoryActivity videos = form("Videos");
        // A link that is not YouTube plus an empty name: one click marks both fields, so
        // validation checks every field before refusing.
        type(videos, R.id.youtubeurl, "https://vimeo.example/123");
        videos.findViewById(R.id.btn_submit_contents).performClick();
        assertEquals("This field is required", ((EditText) videos.findViewById(R.id.name)).getError().toString());
        assertEquals("Enter a YouTube link", ((EditText) videos.findViewById(R.id.youtubeurl)).getError().toString());

        FeedWithCategoryActivity pictures = form("Pictures");
        type(pictures, R.id.name, "Anna");
        pictures.findViewById(R.id.btn_submit_contents).performClick();
        // With no picture picked, the error sits on the picturerror TextView, not on an EditText.
        assertEquals("Choose a picture", ((TextView) pictures.findViewById(R.id.picturerror)).getError().toString());

        FeedWithCategoryActivity quotes = form("Quotes");
        type(quotes, R.id.name, "Anna");
        quotes.findViewById(R.id.btn_submit_contents).performClick();
        assertEquals("This field is required", ((EditText) quotes.findViewById(R.id.quotescontent)).getError().toString());
        // A condition that holds at once: queued work gets its turn before the store is compared,
        // so a late upload would still show.
        AppServerRule.idleUntil(() -> true);
        assertEquals(before, posts());
        // No screen was started, so the quote form stayed open.
        assertNull(shadowOf(quotes).getNextStartedActivity());
    }

    @Test
    public void aQuoteIsPostedThenShownInTheFeedAndThePosterIsRemembered() throws Exception {
        FeedWithCategoryActivity form = form("Quotes");
        type(form, R.id.name, "Anna");
        type(form, R.id.quotescontent, "Rejoice in the Lord alway. (Philippians 4:4)");
        form.findViewById(R.id.btn_submit_contents).performClick();
        awaitHome(form);
        // A fresh Home loads the feed; the new quote must be its first row, as the newest post.
        final RecyclerView feed = Robolectric.setupActivity(Home.class).findViewById(R.id.recycler_view);
        // Rows are bound only after the feed arrives, so the test waits for position 0 to exist.
        AppServerRule.idleUntil(() -> feed.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Rejoice in the Lord alway. (Philippians 4:4)",
                ((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_quotes)).getText().toString());
        // A new form, even for another category, starts with the last poster's name filled in.
        assertEquals("Anna", ((EditText) form("News").findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aPickedPictureIsUploadedWithItsCaption() throws Exception {
        FeedWithCategoryActivity form = pictureForm();
        // Once picked, the file's name stands where the missing-picture error would appear.
        assertEquals("lake.png", ((TextView) form.findViewById(R.id.picturerror)).getText().toString());

        form.findViewById(R.id.btn_submit_contents).performClick();
        awaitHome(form);
        // The stored line has eight tab-separated fields: id 14, an empty title, the day it was
        // stored, the saved name upload_14_lake.png, empty video and music, the caption and the
        // category.
        assertTrue(posts().endsWith("14\t\t" + java.time.LocalDate.now() + "\tupload_14_lake.png\t\t\tBy the still waters\tPictures\n"));
        // The saved upload holds exactly the picked bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(server.folder.resolve("upload_14_lake.png")));
    }

    @Test
    public void aFailedUploadSaysSoAndStaysOnTheForm() throws Exception {
        // With the server stopped, both a quote without a file and a picture with one must fail,
        // covering both kinds of upload.
        server.server.stop();
        FeedWithCategoryActivity quote = form("Quotes");
        type(quote, R.id.name, "Anna");
        type(quote, R.id.quotescontent, "Rejoice in the Lord alway. (Philippians 4:4)");
        FeedWithCategoryActivity picture = pictureForm();
        for (FeedWithCategoryActivity form : new FeedWithCategoryActivity[]{quote, picture}) {
            // Cleared so the wait below sees only this form's toast, not the previous one's.
            ShadowToast.reset();
            form.findViewById(R.id.btn_submit_contents).performClick();
            AppServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Upload failed, please try again", ShadowToast.getTextOfLatestToast());
            // Nothing was started, so the form stays open for another try.
            assertNull(shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void withoutNetworkSubmittingShowsNoInternet() {
        FeedWithCategoryActivity form = form("News");
        ConnectivityManager manager = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null makes the form see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        // The fields are left empty yet the dialog appears, so the connection check comes before
        // field validation.
        form.findViewById(R.id.btn_submit_contents).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("No Internet Connection Available Do you want to try again",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aTapOutsideTheFormReturnsHomeAndCloseGoesThroughTheAd() {
        FeedWithCategoryActivity form = form("Stories");
        // A click on the area around the form starts Home and finishes the form.
        form.findViewById(R.id.mainlayout).performClick();
        assertEquals(Home.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());

        FeedWithCategoryActivity other = form("Stories");
        // Close starts an ad first, and the ad, once set up, starts Home.
        other.findViewById(R.id.img_close).performClick();
        Intent ad = shadowOf(other).getNextStartedActivity();
        IndustrialAd shown = Robolectric.buildActivity(IndustrialAd.class, ad).setup().get();
        assertEquals(Home.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }
}
