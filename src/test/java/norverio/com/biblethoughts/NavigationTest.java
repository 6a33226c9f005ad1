/*
 * Checks, under Robolectric with the server rule, where each screen leads. Every drawer entry on
 * Home and on Donation must start its own activity with the expected "category" extra and let the
 * drawer close. A chosen Bible must come back as a relaunched Home with a renamed tab and page,
 * and the saved category menu must read back in order. The web screens must load their pages and
 * hide the loader once a page finishes, donation must pass through the video ad, and the alarm set
 * by Home must post a notification that opens Home. Most steps take the started intent through
 * next(), which removes it, so each check sees only starts made since the previous one.
 */
package norverio.com.biblethoughts;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import norverio.com.biblethoughts.Activities.BibleEnglish;
import norverio.com.biblethoughts.Activities.BibleHindi;
import norverio.com.biblethoughts.Activities.BibleMalayalam;
import norverio.com.biblethoughts.Activities.Contact;
import norverio.com.biblethoughts.Activities.Donation;
import norverio.com.biblethoughts.Activities.FavoriteActivity;
import norverio.com.biblethoughts.Activities.FeedWithCategoryActivity;
import norverio.com.biblethoughts.Activities.Home;
import norverio.com.biblethoughts.Activities.PrayerRequestActivity;
import norverio.com.biblethoughts.Activities.Songs;
import norverio.com.biblethoughts.Common.AlarmService;
import norverio.com.biblethoughts.Common.SharedPreference;
import norverio.com.biblethoughts.Common.VideoAd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Rule
    public AppServerRule server = new AppServerRule();

    /**
     * Returns the oldest intent the activity started that no call has taken yet, and removes it
     * from the queue, or null when there is none.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everyDrawerEntryOnHomeAndDonationOpensItsScreenAndTheDrawerCloses() throws Exception {
        // Three parallel arrays of 17 items each, read at the same index: entry i must start
        // screens[i] with category extra categories[i]. For example, index 1 (nav_music) expects
        // FeedWithCategoryActivity with "Music", and index 13 (nav_donation) expects VideoAd
        // rather than Donation itself.
        int[] entries = {R.id.nav_home, R.id.nav_music, R.id.nav_news, R.id.nav_pictures, R.id.nav_quotes, R.id.nav_stories,
                R.id.nav_video, R.id.nav_prayers, R.id.nav_learn, R.id.nav_prayer, R.id.nav_english, R.id.nav_hindi,
                R.id.nav_malayalam, R.id.nav_donation, R.id.nav_songs, R.id.nav_favorites, R.id.nav_contact};
        Class<?>[] screens = {Home.class, FeedWithCategoryActivity.class, FeedWithCategoryActivity.class,
                FeedWithCategoryActivity.class, FeedWithCategoryActivity.class, FeedWithCategoryActivity.class,
                FeedWithCategoryActivity.class, FeedWithCategoryActivity.class, FeedWithCategoryActivity.class,
                PrayerRequestActivity.class, BibleEnglish.class, BibleHindi.class, BibleMalayalam.class, VideoAd.class,
                Songs.class, FavoriteActivity.class, Contact.class};
        // Null where the started screen carries no category: getStringExtra gives null for an
        // absent extra, so these assertions also fail if such an extra is added.
        String[] categories = {null, "Music", "News", "Pictures", "Quotes", "Stories", "Videos", "Prayers", "Learn",
                null, null, null, null, null, null, null, null};
        // Both activities run through the same table, so their drawers must route every entry
        // alike.
        for (Activity activity : new Activity[]{Robolectric.setupActivity(Home.class), Robolectric.setupActivity(Donation.class)}) {
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            NavigationView navigation = activity.findViewById(R.id.nav_view);
            for (int i = 0; i < entries.length; i++) {
                // Opened without animation so the drawer is fully open before the entry fires; it
                // is reopened on each pass because the previous pass waits for it to close.
                drawer.openDrawer(GravityCompat.START, false);
                // Fires the entry as a tap would, which reaches the activity's navigation item
                // listener.
                navigation.getMenu().performIdentifierAction(entries[i], 0);
                // If the entry started nothing, this is null and the next line fails with a
                // NullPointerException instead of an assertion message.
                Intent intent = next(activity);
                assertEquals(screens[i].getName(), intent.getComponent().getClassName());
                assertEquals(categories[i], intent.getStringExtra("category"));
                // computeScroll moves the closing drawer on, as each drawn frame does.
                AppServerRule.idleUntil(() -> {
                    drawer.computeScroll();
                    return !drawer.isDrawerVisible(GravityCompat.START);
                });
            }
        }
    }

    @Test
    public void choosingABibleRetitlesTheSecondTabAndShowsItsPage() throws Exception {
        // A plain start shows "Thoughts" on the second tab and loads the daily page from its fixed
        // address, not from the local server.
        Home home = Robolectric.setupActivity(Home.class);
        assertEquals("Thoughts", ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).getText());
        assertEquals("http://www.verses.example/daily/", shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl());

        // BibleHindi is expected to finish during setup, leaving behind an intent for Home rather
        // than showing a screen of its own.
        BibleHindi bible = Robolectric.setupActivity(BibleHindi.class);
        assertTrue(bible.isFinishing());
        // Home is rebuilt from that intent, so only what the intent carries decides the new tab
        // title and page.
        Home next = Robolectric.buildActivity(Home.class, next(bible)).setup().get();
        assertEquals("Hindi Bible", ((TabLayout) next.findViewById(R.id.tabs)).getTabAt(1).getText());
        // The Bible page is fetched from the rule's server: its base URL plus bible_hindi.html.
        assertEquals(server.server.baseUrl() + "bible_hindi.html",
                shadowOf((WebView) next.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theCategoryMenuReadsBackAsSaved() {
        // Robolectric gives each test a fresh application, so nothing is saved yet when this runs.
        SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
        // With nothing saved, the getter returns an empty array, not null.
        assertArrayEquals(new String[0], preference.getCategoryMenu());
        String[] categories = {"Pictures", "Music", "Quotes"};
        preference.saveCategoryMenu(categories);
        // The saved order comes back unchanged, Pictures before Music.
        assertArrayEquals(categories, preference.getCategoryMenu());
    }

    @Test
    public void theWebScreensLoadTheirPagesWithTheLoaderShownUntilLoaded() {
        // Parallel arrays: screens[i] must load pages[i] from the rule's server.
        Class<?>[] screens = {Songs.class, Contact.class, PrayerRequestActivity.class};
        String[] pages = {"songs.html", "contact.html", "prayer_request.html"};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass turns the wildcard class into one that setupActivity accepts; it would
            // throw ClassCastException for a class that is not an Activity.
            Activity screen = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
            WebView webView = screen.findViewById(R.id.webView);
            ShadowWebView page = shadowOf(webView);
            assertEquals(server.server.baseUrl() + pages[i], page.getLastLoadedUrl());
            // The loader is visible as soon as the page is requested.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.loader).getVisibility());
            // Robolectric's WebView only records the URL and never finishes loading, so the test
            // calls the screen's own WebViewClient to signal the finish that hides the loader.
            page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
            assertEquals(View.GONE, screen.findViewById(R.id.loader).getVisibility());
        }
    }

    @Test
    public void donationGoesThroughTheAdAndItsButtonsOpenTheirLinksAndBackLeadsHome() {
        // Setting up VideoAd is expected to start Donation at once; the test builds Donation from
        // that intent, as the system would.
        VideoAd ad = Robolectric.setupActivity(VideoAd.class);
        Donation donation = Robolectric.buildActivity(Donation.class, next(ad)).setup().get();
        // Parallel arrays: a click on buttons[i] must start an ACTION_VIEW intent whose data is
        // links[i], handing the link to another app.
        int[] buttons = {R.id.button_1, R.id.button_2, R.id.button_3};
        String[] links = {"https://play.google.com/store/apps/details?id=com.example.sampleapp",
                "https://www.youtube.com/channel/UC0000000000000000000000", "https://www.facebook.com/ExamplePage"};
        for (int i = 0; i < buttons.length; i++) {
            donation.findViewById(buttons[i]).performClick();
            Intent intent = next(donation);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }
        // Back finishes Donation and also starts Home explicitly, rather than only returning to
        // whatever lies below.
        donation.onBackPressed();
        assertTrue(donation.isFinishing());
        assertEquals(Home.class.getName(), next(donation).getComponent().getClassName());
    }

    @Test
    public void theAlarmThatHomeSetsPostsTheReminderThatOpensHome() {
        Home home = Robolectric.setupActivity(Home.class);
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // Home schedules the alarm during setup; the alarm's PendingIntent keeps the intent it
        // will fire, which the shadow exposes.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmService.class.getName(), fired.getComponent().getClassName());
        // Robolectric never fires alarms, so the test runs AlarmService itself with that intent,
        // flags 0 and start id 1.
        Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the first notification posted; the last assertion makes sure it is the only
        // one.
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Bible Thoughts", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hai", reminder.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent opens Home when tapped.
        assertEquals(Home.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        // Fails when more than one notification was posted, whether by Home's setup or by the
        // service.
        assertFalse(shadowOf(notifications).getAllNotifications().size() > 1);
    }
}
