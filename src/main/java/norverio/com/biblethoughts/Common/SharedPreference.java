/*
 * Wraps the app's default shared preferences with save and load pairs for site names and URLs, the
 * app version, username, update notice, category menu and push-notification token. Each save opens
 * its own editor and writes with commit, which blocks until the value is stored. Each getter
 * substitutes a fallback when its key is missing, so none of them returns null.
 */
package norverio.com.biblethoughts.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Arrays;

public class SharedPreference {

    Context activity;
    SharedPreferences settings;


    /**
     * Every instance reads and writes the same default preference file for the app, so values
     * saved through one instance are seen by any other.
     */
    public SharedPreference(Context activity_name) {
        activity = activity_name;
        settings = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Writes the same two keys as saveWebViewsBible, so getWebViewsBible returns whatever either
     * method saved last. The array needs at least two elements, with the name first and the URL
     * second.
     */
    public void saveWebViewsJobs(String[] jobweb) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("biblesitename", jobweb[0]);
        editor.putString("biblesiteurl", jobweb[1]);
        editor.commit();
    }

    /**
     * Returns the stored bible's name and URL, or "Thoughts" and the default daily page when none
     * has been saved.
     */
    public String[] getWebViewsBible() {
        String[] jobweb = new String[2];
        jobweb[0] = settings.getString("biblesitename", null);
        jobweb[1] = settings.getString("biblesiteurl", null);
        // If either key is missing, both values are replaced, so a stored name is never paired
        // with the default URL or the other way round.
        if (jobweb[0] == null || jobweb[1] == null) {
            jobweb[0] = "Thoughts";
            jobweb[1] = "http://www.verses.example/daily/";
        }
        return jobweb;
    }

    public void saveWebViewsBible(String[] pscweb) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("biblesitename", pscweb[0]);
        editor.putString("biblesiteurl", pscweb[1]);
        editor.commit();
    }

    public String[] getWebViewsPsc() {
        String[] pscweb = new String[2];
        // Reads its own pair of keys, separate from the bible entry, and falls back to the rank
        // site pair in the same all-or-nothing way.
        pscweb[0] = settings.getString("pscsitename", null);
        pscweb[1] = settings.getString("pscsiteurl", null);
        if (pscweb[0] == null || pscweb[1] == null) {
            pscweb[0] = "Rank Maker";
            pscweb[1] = "http://www.rank-site.example/";

        }
        return pscweb;
    }

    public void saveAppVersion(String versionapp) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("versioncode", versionapp);
        editor.commit();
    }

    public String getAppVersion() {
        String versionapp;
        versionapp = settings.getString("versioncode", null);
        // An empty stored string counts as missing, so "0" means both unset and blank.
        if (versionapp == null || versionapp.isEmpty() || versionapp.equals("")) {
            versionapp = "0";
        }
        return versionapp;
    }

    public void saveUsername(String username) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("username", username);
        editor.commit();
    }

    public String getUsername() {
        String username;
        username = settings.getString("username", null);
        if (username == null || username.isEmpty() || username.equals("")) {
            username = "0";
        }
        return username;
    }

    public void saveUpdateNotice(String updatenote) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("updatenotice", updatenote);
        editor.commit();
    }

    public String getUpdateNotice() {
        String updatenote;
        updatenote = settings.getString("updatenotice", null);
        if (updatenote == null || updatenote.isEmpty() || updatenote.equals("")) {
            updatenote = "0";
        }
        return updatenote;
    }

    public void saveCategoryMenu(String[] categories) {
        SharedPreferences.Editor editor = settings.edit();
        // Stored as one string such as "[a, b]", which getCategoryMenu parses back into an array.
        editor.putString("categorymenu", Arrays.toString(categories));
        editor.commit();
    }

    public String[] getCategoryMenu() {
        String categoryname = settings.getString("categorymenu", null);
        if (categoryname == null) {
            return new String[0];
        }
        // Drops the brackets that Arrays.toString added and splits on its ", " separator.
        String[] categorylist = categoryname.substring(1, categoryname.length() - 1).split(", ");
        // An empty array, saved as "[]", comes back as one empty string rather than as an empty
        // array.
        return categorylist;
    }

    public void savePNToken(String pnkey) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("pntoken", pnkey);
        editor.commit();
    }

    public String getPNToken() {
        String pnkey;
        pnkey = settings.getString("pntoken", null);
        // Besides a missing or empty value, the four-letter text "null" also yields "Not Exist".
        if (pnkey == null || TextUtils.equals(pnkey, "null") || TextUtils.isEmpty(pnkey)) {
            pnkey = "Not Exist";
        }
        return pnkey;
    }

    /**
     * Removes every key in the default preference file, not only the keys this class writes.
     */
    public void clearSharedPreference() {
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    public void removeEmail() {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("useremail");
        editor.commit();
    }
}
