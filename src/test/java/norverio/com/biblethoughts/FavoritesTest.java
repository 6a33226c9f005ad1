/*
 * Robolectric tests of the favourites screen. Rows are stored directly through Favorite and
 * FavoriteActivity lists them; the heart removes a row from both the list and the database; and a
 * music row's button starts PlayMusic with its own track even after rows have been recycled.
 */
package norverio.com.biblethoughts;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norverio.com.biblethoughts.Activities.FavoriteActivity;
import norverio.com.biblethoughts.Activities.PlayMusic;
import norverio.com.biblethoughts.Common.Favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void theFavouritesAreListedAndTheHeartRemovesOne() throws Exception {
        Favorite favorite = new Favorite(RuntimeEnvironment.getApplication());
        // The rows are inserted oldest first, so the rowid order puts id 12 at position 0, id 7 at
        // position 1 and id 5 at position 2.
        favorite.insertValues("5", "Evening prayer", "Keep us in peace.", "", "", "", "Prayers", "2026-11-06");
        favorite.insertValues("7", "", "The Lord is my shepherd.", "", "", "", "Quotes", "2026-11-08");
        // A quote stored without its text lists as an empty quote.
        favorite.insertValues("12", "", null, "", "", "", "Quotes", "2026-11-13");
        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until a second row has been laid out.
        AppServerRule.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 0 is id 12, whose null text shows as empty.
        assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_quotes)).getText().toString());
        assertEquals("The Lord is my shepherd.",
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_quotes)).getText().toString());

        // Position 1 is id 7; tapping its heart removes it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_fav).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        // Reads the database again, proving that the removal was saved and not only shown in the
        // list.
        assertEquals(2, favorite.getDetails().size());
        // With id 7 gone, newest first gives id 12 and then id 5, so Evening prayer is at index 1.
        assertEquals("Evening prayer", favorite.getDetails().get(1).getTitle());
    }

    @Test
    public void aMusicRowPlaysItsOwnTrackAfterScrolling() throws Exception {
        Favorite favorite = new Favorite(RuntimeEnvironment.getApplication());
        // Twenty stories, ids 4 to 23, make enough rows to push the track out of view.
        for (int id = 4; id < 24; id++) {
            favorite.insertValues(String.valueOf(id), "Story " + id, "Once upon a time.", "", "", "", "Stories", "2026-11-05");
        }
        // Inserted last, so the track is at position 0.
        favorite.insertValues("3", "Amazing Grace", "How sweet the sound", "", "amazing_grace.wav", "", "Music", "2026-11-04");
        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Down to the last row and back up to the track, so the rows made last are recycled.
        for (int at = 20; at > 0; at--) {
            AppServerRule.row(list, at);
        }
        AppServerRule.row(list, 0).findViewById(R.id.buttonPlayPause).performClick();
        // The row's button opens PlayMusic instead of playing in the list, and the intent carries
        // the track as the extra "music".
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMusic.class.getName(), played.getComponent().getClassName());
        // Shows that the row bound last to position 0 carries its own track and not one left over
        // from a recycled story row.
        assertEquals("amazing_grace.wav", played.getStringExtra("music"));
    }
}
