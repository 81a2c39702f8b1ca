/*
 * The club's schedule: its page of the club's web site, shown in a web view. The club is the given
 * one, or else the user's primary club.
 */
package velrato.android.virtuagym.club.ui.clubSchedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import velrato.android.common.CommonApplication;
import velrato.android.virtuagym.Virtuagym;

public class ClubWebSchedule extends Fragment {

    public int clubId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        int club = clubId != 0 ? clubId : Virtuagym.prefs.getPrimaryClubId();
        webView.loadUrl(CommonApplication.createWebUrl(getContext(), "/fitness/club/" + club + "/schedule"));
        return webView;
    }
}
