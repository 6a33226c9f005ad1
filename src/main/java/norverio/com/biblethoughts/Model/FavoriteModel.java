package norverio.com.biblethoughts.Model;

/**
 * A post stored in the favourites; it holds what a feed post holds.
 */
public class FavoriteModel extends ModelList {

    public FavoriteModel(String title, String date_time, String id, String img_url, String video_url,
                         String music_url, String description, String category) {
        super(title, date_time, id, img_url, video_url, music_url, description, category);
    }
}
