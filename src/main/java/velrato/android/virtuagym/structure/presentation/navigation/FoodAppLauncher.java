/*
 * Opens the food diary app.
 */
package velrato.android.virtuagym.structure.presentation.navigation;

import javax.inject.Inject;

import velrato.android.virtuagym.pro.contrefitness.R;

public class FoodAppLauncher {

    private final AppLauncher appLauncher;

    @Inject
    public FoodAppLauncher(AppLauncher appLauncher) {
        this.appLauncher = appLauncher;
    }

    public void launch() {
        // The package name comes from a string resource, read through the AppLauncher's activity
        // context. openApp falls back to the app store page when that app is not installed.
        appLauncher.openApp(appLauncher.context.getString(R.string.food_app_package));
    }
}
