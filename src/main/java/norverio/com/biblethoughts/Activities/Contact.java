/*
 * Reuses LoadWebLinks' screen and loader, changing only the address: contact.html under
 * URL_Conlfig's base URL.
 */
package norverio.com.biblethoughts.Activities;

import norverio.com.biblethoughts.Common.URL_Conlfig;

/**
 * Shows the server's contact page.
 */
public class Contact extends LoadWebLinks {

    @Override
    protected String pageUrl() {
        return new URL_Conlfig().getURL() + "contact.html";
    }
}
