package norverio.com.biblethoughts.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the interstitial ad screen that the post form's close button opens: no ad service
 * is served here, and none is rebuilt. It shows no ad and continues to Home.
 */
public class IndustrialAd extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Home.class));
        finish();
    }
}
