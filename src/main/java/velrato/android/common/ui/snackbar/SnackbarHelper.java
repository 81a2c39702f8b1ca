/*
 * Makes snackbars at the bottom of the current screen.
 */
package velrato.android.common.ui.snackbar;

import android.app.Activity;
import android.support.design.widget.Snackbar;

import javax.inject.Inject;

public class SnackbarHelper {

    private final Activity activity;

    @Inject
    public SnackbarHelper(Activity activity) {
        this.activity = activity;
    }

    public Snackbar make(int messageResId) {
        // The snackbar is anchored to the content view, from which Snackbar finds its host. The
        // caller still has to call show().
        return Snackbar.make(activity.findViewById(android.R.id.content), messageResId, Snackbar.LENGTH_LONG);
    }
}
