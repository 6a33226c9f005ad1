/*
 * Wraps favorite.db, a single table with id as primary key. insertValues adds or replaces a row,
 * getDetails lists rows newest first, isFavorite tests whether an id is stored, and deleteFavorite
 * removes a row. Each method opens the database through the helper and closes it before returning,
 * so no connection is held between calls.
 */
package norverio.com.biblethoughts.Common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import norverio.com.biblethoughts.Model.FavoriteModel;

/**
 * The favourite posts, kept in SQLite and keyed by the post's id.
 */
public class Favorite extends SQLiteOpenHelper {
    private static final String TABLE = "favorite";

    public Favorite(Context context) {
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, title TEXT, description TEXT, img TEXT,"
                + " music TEXT, video TEXT, category TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertValues(String id, String title, String description, String img, String music,
                             String video, String category, String date) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("description", description);
        values.put("img", img);
        values.put("music", music);
        values.put("video", video);
        values.put("category", category);
        values.put("date", date);
        // CONFLICT_REPLACE deletes any row with the same id and inserts a new one, which gets a
        // new rowid. For example, saving id 5 again after id 7 moves 5 to the top of getDetails.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    /**
     * Every stored favourite, the latest added first.
     */
    public List<FavoriteModel> getDetails() {
        List<FavoriteModel> favorites = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"title", "date", "id", "img", "video", "music",
                "description", "category"}, null, null, null, null, "rowid DESC");
        while (cursor.moveToNext()) {
            // The column indexes follow the projection above, whose order matches FavoriteModel's
            // parameters: title, date, id, img, video, music, description, category.
            favorites.add(new FavoriteModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    cursor.getString(7)));
        }
        cursor.close();
        // The cursor is closed before the database; a later call reopens the database through the
        // helper.
        close();
        return favorites;
    }

    public boolean isFavorite(String id) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null);
        // moveToFirst is true only when a row with this id exists.
        boolean stored = cursor.moveToFirst();
        cursor.close();
        close();
        return stored;
    }

    public void deleteFavorite(String id) {
        // Deleting an id that is not stored changes nothing.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
        close();
    }
}
