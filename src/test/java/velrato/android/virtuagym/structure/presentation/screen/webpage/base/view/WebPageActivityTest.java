/*
 * Robolectric tests of the in-app web page screen and its video subclass, which both take a URL
 * and a title from the intent. assertShowsPage checks the toolbar title and the URL loaded into
 * the WebView. It also checks that the loading dialog stays up until the WebView's client reports
 * that the page finished.
 */
package velrato.android.virtuagym.structure.presentation.screen.webpage.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.webpage.video.VideoWebPageActivity;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    private static final String URL = "https://club.example/fitness-on-demand";

    private static void assertShowsPage(Intent intent, Class<? extends WebPageActivity> type, String title) {
        WebPageActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(title, activity.getSupportActionBar().getTitle());
        WebView webView = activity.findViewById(R.id.in_app_web_view);
        assertEquals(URL, Shadows.shadowOf(webView).getLastLoadedUrl());
        // The dialog shown most recently is taken to be the loading dialog that the screen opens
        // on setup.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The shadow WebView does not fetch pages, so the test invokes the installed client's
        // onPageFinished itself.
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertFalse(loading.isShowing());
    }

    @Test
    public void showsTheTitleAndLoadsTheUrlWhileTheLoadingDialogIsUp() {
        assertShowsPage(WebPageActivity.createIntent(RuntimeEnvironment.getApplication(), URL, "Club page"),
                WebPageActivity.class, "Club page");
    }

    @Test
    public void videoPageOpensWithItsExtras() {
        // The video screen is started with a hand-built intent, using the extra keys it exposes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWebPageActivity.class)
                .putExtra(VideoWebPageActivity.getExtraUrl(), URL)
                .putExtra(VideoWebPageActivity.getExtraTitle(), "Fitness On Demand");
        assertShowsPage(intent, VideoWebPageActivity.class, "Fitness On Demand");
    }
}
