/*
 * Keeps the pages of an in-app web view inside it and tells the listener when a page has loaded.
 */
package velrato.android.common.structure.presentation.widget.inappwebview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppWebViewClient extends WebViewClient {

    public interface Listener {
        void onPageFinished();
    }

    private final Listener listener;

    public InAppWebViewClient(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished();
    }
}
