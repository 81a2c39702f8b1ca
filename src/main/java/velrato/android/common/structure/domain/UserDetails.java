/*
 * What the app knows of the signed-in user's account.
 */
package velrato.android.common.structure.domain;

import javax.inject.Inject;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.preferences.PreferenceStore;

public class UserDetails {

    private final PreferenceStore prefs;

    @Inject
    public UserDetails(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    /** The user's maximum heart rate in bpm, as the profile sets it. */
    public static int getMaxHeartRate() {
        return CommonApplication.prefs.getInt("user.max_heart_rate", 190);
    }

    public boolean isCoach() {
        return prefs.getBoolean("user.is_coach", false);
    }

    public boolean isPro() {
        return prefs.getBoolean("user.is_pro", false);
    }

    public boolean isProfileNavigationDisabled() {
        return prefs.getBoolean("user.profile_navigation_disabled", false);
    }
}
