/*
 * This is the listener of ConfirmDialog: OK calls onConfirm and Cancel calls onCancel, each given
 * the dialog.
 */
package velrato.android.common.ui.dialog.confirm;

import android.app.Dialog;

public interface ConfirmDialogCallbacks {

    interface Callback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
