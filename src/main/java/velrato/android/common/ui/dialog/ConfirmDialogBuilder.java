/*
 * Makes the screen's confirmation dialogs.
 */
package velrato.android.common.ui.dialog;

import android.app.Activity;

import javax.inject.Inject;

public class ConfirmDialogBuilder {

    /**
     * This Activity is the context of every dialog created, so the dialogs show over that screen.
     */
    private final Activity activity;

    @Inject
    public ConfirmDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new dialog, and the caller sets its listener before showing it.
     */
    public ConfirmDialog create(int titleResId, int messageResId) {
        return new ConfirmDialog(activity, titleResId, messageResId);
    }
}
