/*
 * The signed-in user as the heart-rate and schedule features know them.
 */
package velrato.android.common.structure.domain;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.preferences.PreferenceStore;

public final class HeartRateConfig {

    public static int getUserId() {
        return CommonApplication.prefs.getInt(PreferenceStore.KEY_USER_ID, 0);
    }

    public static String getUserDisplayName() {
        return CommonApplication.prefs.getString("user.display_name", "");
    }

    public static String getClubName() {
        return CommonApplication.prefs.getString("primary_club.name", "");
    }

    /** The file name of the user's picture on the server. */
    public static String getUserAvatar() {
        return CommonApplication.prefs.getString("user.avatar", "");
    }
}
