/*
 * Reuses LoadWebLinks' screen and loader, changing only the address: songs.html under
 * URL_Conlfig's base URL.
 */
package norverio.com.biblethoughts.Activities;

import norverio.com.biblethoughts.Common.URL_Conlfig;

/**
 * Shows the server's songs page.
 */
public class Songs extends LoadWebLinks {

    @Override
    protected String pageUrl() {
        return new URL_Conlfig().getURL() + "songs.html";
    }
}
