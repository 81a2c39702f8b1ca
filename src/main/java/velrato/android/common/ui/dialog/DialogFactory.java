/*
 * Creates the dialogs of a screen.
 */
package velrato.android.common.ui.dialog;

import android.app.Activity;

import javax.inject.Inject;

public class DialogFactory {

    /**
     * This Activity is the context of every dialog created, so the dialogs show over that screen.
     */
    private final Activity activity;

    @Inject
    public DialogFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new dialog, and its listener still needs setting before OK is clicked.
     */
    public ConfirmationDialog createConfirmationDialog(int titleResId, int messageResId) {
        return new ConfirmationDialog(activity, titleResId, messageResId);
    }
}
