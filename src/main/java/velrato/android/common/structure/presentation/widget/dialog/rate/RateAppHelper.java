/*
 * Asks the user to rate the app in the store: rating or refusing ends the prompts
 * (app.rate_done), "later" leaves them to the reminder interval.
 */
package velrato.android.common.structure.presentation.widget.dialog.rate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

import velrato.android.common.CommonApplication;

public class RateAppHelper {

    public static final String KEY_RATE_DONE = "app.rate_done";
    /** Seconds between two prompts. */
    public static final long REMIND_INTERVAL = 7L * 24L * 60L * 60L;

    /**
     * This holds the injected Activity, so startActivity below runs from an Activity context and
     * needs no new-task flag.
     */
    public Context context;

    @Inject
    public RateAppHelper(Activity activity) {
        context = activity;
    }

    public static class RateDialogListener implements DialogInterface.OnClickListener {

        private final RateAppHelper helper;

        public RateDialogListener(RateAppHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button opens the store page for this app's own package name through a
            // market: URI.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Context context = helper.context;
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            }
            // Only the neutral button skips this step. The positive button reaches it after
            // opening the store, and the negative button reaches it directly.
            if (which != DialogInterface.BUTTON_NEUTRAL) {
                // The flag is only ever set to true here and is never cleared.
                CommonApplication.prefs.putBoolean(KEY_RATE_DONE, true);
            }
        }
    }
}
