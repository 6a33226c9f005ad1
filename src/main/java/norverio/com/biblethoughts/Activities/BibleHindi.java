package norverio.com.biblethoughts.Activities;

import norverio.com.biblethoughts.Common.URL_Conlfig;

/**
 * Makes the Hindi bible the site of Home's second tab.
 */
public class BibleHindi extends BibleEnglish {

    @Override
    protected String[] bible() {
        return new String[]{"Hindi Bible", new URL_Conlfig().getURL() + "bible_hindi.html"};
    }
}
