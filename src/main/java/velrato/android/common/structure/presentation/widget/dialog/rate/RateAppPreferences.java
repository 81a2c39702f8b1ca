/*
 * When the app was first launched and when the user was last asked to rate it (stored in
 * milliseconds).
 */
package velrato.android.common.structure.presentation.widget.dialog.rate;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.time.Timestamp;

public final class RateAppPreferences {

    public static final String KEY_FIRST_LAUNCH = "app.first_launch";
    public static final String KEY_LAST_REMINDER = "app.last_reminder";

    public static Timestamp getFirstLaunch() {
        return Timestamp.fromMillis(CommonApplication.prefs.getLong(KEY_FIRST_LAUNCH, 0L));
    }

    public static Timestamp getLastReminder() {
        return Timestamp.fromMillis(CommonApplication.prefs.getLong(KEY_LAST_REMINDER, 0L));
    }

    public static void setLastReminder(Timestamp timestamp) {
        CommonApplication.prefs.putLong(KEY_LAST_REMINDER, timestamp.getMillis());
    }
}
