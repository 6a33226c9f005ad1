package norverio.com.biblethoughts.Activities;

import norverio.com.biblethoughts.Common.URL_Conlfig;

/**
 * Makes the Malayalam bible the site of Home's second tab.
 */
public class BibleMalayalam extends BibleEnglish {

    @Override
    protected String[] bible() {
        return new String[]{"Malayalam Bible", new URL_Conlfig().getURL() + "bible_malayalam.html"};
    }
}
