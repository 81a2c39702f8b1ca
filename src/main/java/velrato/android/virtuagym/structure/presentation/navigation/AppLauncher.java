/*
 * Starts other apps.
 */
package velrato.android.virtuagym.structure.presentation.navigation;

import android.app.Activity;
import android.content.Context;

import javax.inject.Inject;

public class AppLauncher {

    public Context context;

    @Inject
    public AppLauncher(Activity activity) {
        context = activity;
    }
}
