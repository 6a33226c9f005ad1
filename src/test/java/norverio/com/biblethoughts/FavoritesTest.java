package norverio.com.biblethoughts;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norverio.com.biblethoughts.Activities.FavoriteActivity;
import norverio.com.biblethoughts.Common.Favorite;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void theFavouritesAreListedAndTheHeartRemovesOne() throws Exception {
        Favorite favorite = new Favorite(RuntimeEnvironment.getApplication());
        favorite.insertValues("5", "Evening prayer", "Keep us in peace.", "", "", "", "Prayers", "2026-11-06");
        favorite.insertValues("7", "", "The Lord is my shepherd.", "", "", "", "Quotes", "2026-11-08");
        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        AppServerRule.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("The Lord is my shepherd.",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_quotes)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_fav).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, favorite.getDetails().size());
        assertEquals("Evening prayer", favorite.getDetails().get(0).getTitle());
    }
}
