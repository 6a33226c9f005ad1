/*
 * Reuses LoadWebLinks' screen and loader, changing only the address: prayer_request.html under
 * URL_Conlfig's base URL.
 */
package norverio.com.biblethoughts.Activities;

import norverio.com.biblethoughts.Common.URL_Conlfig;

/**
 * Shows the server's prayer request page.
 */
public class PrayerRequestActivity extends LoadWebLinks {

    @Override
    protected String pageUrl() {
        return new URL_Conlfig().getURL() + "prayer_request.html";
    }
}
