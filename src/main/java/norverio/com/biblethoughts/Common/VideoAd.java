package norverio.com.biblethoughts.Common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import norverio.com.biblethoughts.Activities.Donation;

/**
 * Stand-in for the video ad screen that the drawer's "Donation" entry passes through: no ad
 * service is served here, and none is rebuilt. It shows no ad and continues to Donation.
 */
public class VideoAd extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Donation.class));
        finish();
    }
}
