/*
 * A spinner dialog with a message, by default the text of the given string resource.
 */
package velrato.android.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public String message;

    public LoadingDialog(Context context, int messageResId) {
        super(context);
        message = context.getString(messageResId);
    }

    @Override
    public void show() {
        setMessage(message);
        super.show();
    }
}
