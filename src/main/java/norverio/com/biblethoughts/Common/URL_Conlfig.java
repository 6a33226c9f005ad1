package norverio.com.biblethoughts.Common;

public class URL_Conlfig {
    /**
     * Request URLs are built by appending a script name to this base, so it must keep its trailing
     * slash. The system property "biblethoughts.base_url" points it at another server.
     */
    private String BASE_URL = System.getProperty("biblethoughts.base_url", "http://apps.provider.example/BibleThoughts/Apps/");
    public String getURL(){
        return BASE_URL;
    }

    public static final String TOPIC_GLOBAL = "global";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    /**
     * The two ids differ so that a plain notification and a big-image one do not replace each
     * other.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String SHARED_PREF = "ah_firebase";
}
