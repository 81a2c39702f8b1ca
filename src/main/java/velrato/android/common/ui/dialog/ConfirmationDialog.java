/*
 * Asks the user to confirm a step: OK calls the listener, Cancel only closes the dialog.
 */
package velrato.android.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class ConfirmationDialog {

    /**
     * Only the builder is kept. Each show builds and shows a new AlertDialog with the same title,
     * message and buttons.
     */
    private final AlertDialog.Builder builder;
    private Listener listener;

    public ConfirmationDialog(Context context, int titleResId, int messageResId) {
        // Cancel has a null listener, so AlertDialog only dismisses the dialog.
        builder = new AlertDialog.Builder(context).setTitle(titleResId).setMessage(messageResId)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read at click time, so setListener may come after show
                        // but must come before OK is clicked.
                        listener.onConfirm();
                    }
                });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }

    /**
     * Callers subclass this and implement onConfirm, which runs only for OK.
     */
    public abstract static class Listener {
        protected abstract void onConfirm();
    }
}
