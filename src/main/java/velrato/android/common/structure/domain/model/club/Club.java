/*
 * The user's club.
 */
package velrato.android.common.structure.domain.model.club;

import javax.inject.Inject;

import velrato.android.common.CommonApplication;

public class Club {

    @Inject
    public Club() {
    }

    /** True when the club hides its members' profiles from each other. */
    public static boolean isProfileNavigationDisabled() {
        return CommonApplication.prefs.getBoolean("primary_club.profile_navigation_disabled", false);
    }
}
