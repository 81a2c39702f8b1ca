/*
 * The user's club.
 */
package velrato.android.common.structure.domain.model.club;

import javax.inject.Inject;

import velrato.android.common.CommonApplication;
import velrato.android.virtuagym.pro.contrefitness.R;

public class Club {

    /** The community group of the club's members; 0 when the club has none. */
    public int portalGroupId;

    @Inject
    public Club() {
    }

    /** True when the club hides its members' profiles from each other. */
    public static boolean isProfileNavigationDisabled() {
        return CommonApplication.prefs.getBoolean("primary_club.profile_navigation_disabled", false);
    }

    /** True when this build is one club's own app rather than the platform's app for all clubs. */
    public static boolean isClubApp() {
        return CommonApplication.instance.getResources().getBoolean(R.bool.club_app);
    }
}
