package norverio.com.biblethoughts.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import norverio.com.biblethoughts.Common.SharedPreference;
import norverio.com.biblethoughts.Common.URL_Conlfig;

/**
 * Makes the English bible the site of Home's second tab, then returns to a new Home.
 */
public class BibleEnglish extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SharedPreference(this).saveWebViewsBible(bible());
        Intent intent = new Intent(this, Home.class);
        // CLEAR_TOP ends the Home below, so the new one reads the stored bible.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The bible's name and page address.
     */
    protected String[] bible() {
        return new String[]{"English Bible", new URL_Conlfig().getURL() + "bible_english.html"};
    }
}
