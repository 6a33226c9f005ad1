/*
 * Reads every favourite from the Favorite database once, when the screen is created, and gives
 * that list to FavContentAdapter in a vertical RecyclerView that reuses the feed's layout.
 */
package norverio.com.biblethoughts.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import norverio.com.biblethoughts.Adapters.FavContentAdapter;
import norverio.com.biblethoughts.Common.Favorite;
import norverio.com.biblethoughts.R;

/**
 * The stored favourites, listed as the feed lists its posts.
 */
public class FavoriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latest_feeds);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getDetails opens and closes the database itself, so no connection stays open for the
        // life of the screen.
        recyclerView.setAdapter(new FavContentAdapter(new Favorite(this).getDetails(), this));
    }
}
