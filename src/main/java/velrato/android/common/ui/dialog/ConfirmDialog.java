/*
 * A question with OK and Cancel; the listener hears which one was chosen.
 */
package velrato.android.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import velrato.android.common.ui.dialog.confirm.ConfirmDialogCallbacks;

/**
 * This wraps an AlertDialog instead of extending it and acts as the click listener for both of its
 * buttons.
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {

    /**
     * The dialog is built once in the constructor, so show can be called again on the same dialog.
     */
    private final AlertDialog dialog;
    /**
     * The listener must be set before a button is clicked, because onClick calls it without a null
     * check.
     */
    private ConfirmDialogCallbacks.Callback listener;

    public ConfirmDialog(Context context, int titleResId, int messageResId) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    public void setListener(ConfirmDialogCallbacks.Callback listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any button other than positive counts as cancel. Closing with back or a tap outside
        // calls neither callback.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // This passes the wrapped AlertDialog, which is the same dialog that dialogInterface
            // refers to.
            listener.onConfirm(dialog);
        } else {
            listener.onCancel(dialog);
        }
    }
}
