package norverio.com.biblethoughts.Model;

/**
 * One post of the feed, as the server sends it. Fields the post lacks are empty strings.
 */
public class ModelList {
    private String title, date_time, id, img_url, video_url, music_url, description, category;

    public ModelList(String title, String date_time, String id, String img_url, String video_url,
                     String music_url, String description, String category) {
        this.title = title;
        this.date_time = date_time;
        this.id = id;
        this.img_url = img_url;
        this.video_url = video_url;
        this.music_url = music_url;
        this.description = description;
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public String getDate_Time() {
        return date_time;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    /** The YouTube id of a video post. */
    public String getVideo_url() {
        return video_url;
    }

    public String getMuisc_url() {
        return music_url;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }
}
