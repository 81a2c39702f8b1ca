/*
 * A web view for the app's own web pages, with JavaScript on.
 */
package velrato.android.common.structure.presentation.widget.inappwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class InAppWebView extends WebView {

    public InAppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setInAppWebViewClient(InAppWebViewClient client) {
        setWebViewClient(client);
    }
}
