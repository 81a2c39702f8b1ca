/*
 * Starts other apps.
 */
package velrato.android.virtuagym.structure.presentation.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import javax.inject.Inject;

import velrato.android.common.structure.domain.HeartRateConfig;
import velrato.android.virtuagym.pro.contrefitness.R;

public class AppLauncher {

    public Context context;

    @Inject
    public AppLauncher(Activity activity) {
        context = activity;
    }

    /** Opens the installed app, or its page in the app store when it is not installed. */
    public void openApp(String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        context.startActivity(intent);
    }

    public void sendEmail(String to, String subject, String body) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body));
    }

    /** The end of a feedback mail: what support needs to know of the app, device and user. */
    public String getFeedbackBody() {
        return "\n\n--\n" + context.getString(R.string.app_name)
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE
                + "\nUser: " + HeartRateConfig.getUserId();
    }
}
