/*
 * The app's start for incoming links (its own website, and its /fitness links): hands the link
 * to a DeepLinkHandler with its fields filled, then closes.
 */
package velrato.android.virtuagym.structure.presentation.navigation;

import android.app.Activity;
import android.os.Bundle;

import javax.inject.Inject;

import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.structure.domain.picopoint.PicoPointSetup;

public class DeepLinkActivity extends Activity {

    @Inject
    public Navigator navigator;
    @Inject
    public FoodAppLauncher foodAppLauncher;
    @Inject
    public AppLauncher appLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider.getComponent(this).inject(this);
        DeepLinkHandler handler = new DeepLinkHandler();
        handler.navigator = navigator;
        handler.foodAppLauncher = foodAppLauncher;
        handler.appLauncher = appLauncher;
        handler.context = this;
        handler.picoPointSetup = new PicoPointSetup();
        handler.handleDeepLink(getIntent().getData());
        finish();
    }
}
