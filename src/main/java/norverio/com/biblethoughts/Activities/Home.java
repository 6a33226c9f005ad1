/*
 * Builds the launch screen: drawer taps go to Donation.navigate, a TabHomePage adapter fills the
 * ViewPager, and the TabLayout mirrors that pager. Each creation also schedules a repeating alarm
 * that starts AlarmService about once a day.
 */
package norverio.com.biblethoughts.Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import norverio.com.biblethoughts.Adapters.TabHomePage;
import norverio.com.biblethoughts.Common.AlarmService;
import norverio.com.biblethoughts.R;

/**
 * The launcher: the "Daily Feeds" and bible tabs, and the drawer. It also sets the daily alarm
 * that starts AlarmService's reminder.
 */
public class Home extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // TabHomePage supplies the pages and their titles, and setupWithViewPager then makes one
        // tab per page.
        viewPager.setAdapter(new TabHomePage(getSupportFragmentManager(), this));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // FLAG_UPDATE_CURRENT keeps one alarm, however often Home starts.
        PendingIntent reminder = PendingIntent.getService(this, 0, new Intent(this, AlarmService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first firing is one day from now, then daily. Inexact timing lets the system batch
        // the alarm, and RTC_WAKEUP wakes the device by wall-clock time. Setting it again for the
        // same PendingIntent replaces the earlier alarm, so each restart of Home moves the first
        // firing a day ahead.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, reminder);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer handling lives in Donation.navigate, which gets this activity as the context; its
        // result says whether the item was handled and is returned unchanged.
        return Donation.navigate(this, item);
    }
}
