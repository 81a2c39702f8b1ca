/*
 * The rate-app prompt; its buttons go to the listener.
 */
package velrato.android.common.structure.presentation.widget.dialog.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import velrato.android.virtuagym.pro.contrefitness.R;

public class RateAppDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * This is public and null until a caller sets it.
     */
    public DialogInterface.OnClickListener listener;

    public RateAppDialog(Context context) {
        super(context);
        setTitle(R.string.rate_app_title);
        setMessage(context.getString(R.string.rate_app_message));
        // All three buttons report to this dialog's own onClick. The listener can therefore be set
        // or changed after construction, and which tells BUTTON_POSITIVE, BUTTON_NEUTRAL and
        // BUTTON_NEGATIVE apart.
        setButton(BUTTON_POSITIVE, context.getString(R.string.rate_app_now), this);
        setButton(BUTTON_NEUTRAL, context.getString(R.string.rate_app_later), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.rate_app_never), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clicks made while no listener is set only close the dialog.
        if (listener != null) {
            // The dialog and button constant are passed on unchanged, which lets
            // RateAppHelper.RateDialogListener act on which.
            listener.onClick(dialog, which);
        }
    }
}
