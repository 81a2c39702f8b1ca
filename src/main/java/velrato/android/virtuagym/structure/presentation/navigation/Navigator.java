/*
 * Opens screens from the current activity. Screens of this app start through their own intents;
 * destinations that live outside this app start an implicit intent whose action names the
 * destination (<package>.action.OPEN_<DESTINATION>), with the parameters as extras.
 */
package velrato.android.virtuagym.structure.presentation.navigation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import javax.inject.Inject;

import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.branding.BrandColor;
import velrato.android.common.structure.domain.user.UserProvider;
import velrato.android.common.structure.presentation.transition.ActivityTransition;
import velrato.android.virtuagym.injection.ActivityScope;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;

@ActivityScope
public class Navigator {

    public static final String EXTRA_MESSAGE = "message";

    public Activity activity;
    public BrandColor primaryColor;
    public AppLauncher appLauncher;
    public UserProvider userProvider;

    @Inject
    public Navigator(Activity activity, AppLauncher appLauncher, UserProvider userProvider) {
        this.activity = activity;
        this.appLauncher = appLauncher;
        this.userProvider = userProvider;
        primaryColor = new BrandColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    /** The intent of a destination outside this app. */
    public Intent destination(String name) {
        return new Intent(activity.getPackageName() + ".action.OPEN_" + name);
    }

    /** Opens login with the message; clearTask makes login the only screen left. */
    public void openLogin(String message, boolean clearTask) {
        Intent intent = destination("LOGIN").putExtra(EXTRA_MESSAGE, message);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    /** Starts the screen for a result, with its transition when one is given. */
    public void startActivityForResult(Intent intent, int requestCode, ActivityTransition transition) {
        activity.startActivityForResult(intent, requestCode);
        if (transition != null) {
            activity.overridePendingTransition(transition.getEnterAnim(), transition.getExitAnim());
        }
    }

    /** Opens the exercise planner for adding the definition to the calendar day. */
    public void openActivityPlanner(long activityDefinitionRemoteId, Timestamp day) {
        activity.startActivity(ActivityPlannerActivity.createIntent(activity, activityDefinitionRemoteId, day));
    }

    /** Opens the exercise browser for adding exercises to the calendar day. */
    public void openActivitySearch(Timestamp day) {
        activity.startActivity(ActivityBrowserActivity.createCalendarIntent(activity, day));
    }
}
