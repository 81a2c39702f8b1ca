/*
 * Fills and clears the toolbar and web view fields of the web page screen. The constructor looks
 * each view up by id in the source view and checks its type, throwing if one is missing. `unbind`
 * clears the target first and then both fields, so a second call throws.
 */
package velrato.android.virtuagym.structure.presentation.screen.webpage.base.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.inappwebview.InAppWebView;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;

import io.intercom.android.sdk.R;

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  @UiThread
  public WebPageActivity_ViewBinding(WebPageActivity target, View source) {
    this.target = target;

    // The toolbar id comes from a different `R` class than the web view id.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", BrandAwareToolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.in_app_web_view, "field 'mWebView'", InAppWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
  }
}
