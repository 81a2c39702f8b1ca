/*
 * The web page screen for video pages (fitness on demand). It is opened with the extras that the
 * web page screen reads.
 */
package velrato.android.virtuagym.structure.presentation.screen.webpage.video;

import velrato.android.virtuagym.structure.presentation.screen.webpage.base.view.WebPageActivity;

public class VideoWebPageActivity extends WebPageActivity {

    public static String getExtraUrl() {
        return EXTRA_URL;
    }

    public static String getExtraTitle() {
        return EXTRA_TITLE;
    }
}
