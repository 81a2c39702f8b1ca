/*
 * Opens screens from the current activity. Screens of this app start through their own intents;
 * destinations that live outside this app start an implicit intent whose action names the
 * destination (<package>.action.OPEN_<DESTINATION>), with the parameters as extras.
 */
package velrato.android.virtuagym.structure.presentation.navigation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

import javax.inject.Inject;

import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.branding.BrandColor;
import velrato.android.common.structure.domain.user.UserProvider;
import velrato.android.common.structure.presentation.transition.ActivityTransition;
import velrato.android.virtuagym.injection.ActivityScope;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.ScheduleActivity;
import velrato.android.virtuagym.structure.presentation.screen.webpage.base.view.WebPageActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.overview.view.WorkoutOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.view.HomeCommunityActivity;
import velrato.android.virtuagym.structure.presentation.screen.nutrition.history.view.NutritionHistoryActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;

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

    public static final String EXTRA_USER_ID = "user_id";

    /** Opens the profile of the user. */
    public void openUserProfile(int userId) {
        activity.startActivity(destination("USER_PROFILE").putExtra(EXTRA_USER_ID, userId));
    }

    /**
     * Opens the club schedule, of the schedule when a numeric id is given, and on it the given
     * event.
     */
    public void openClubSchedule(String scheduleId, String eventId) {
        activity.startActivity(ScheduleActivity.Companion.createIntent(activity,
                scheduleId == null || !scheduleId.matches("\\d+") ? null : Long.valueOf(scheduleId)));
        if (eventId != null && eventId.matches("\\d+")) {
            openScheduleEvent(Long.parseLong(eventId));
        }
    }

    /** Opens one event of the club schedule. */
    public void openScheduleEvent(long eventId) {
        activity.startActivity(destination("SCHEDULE_EVENT").putExtra("event_id", eventId));
    }

    /** Opens the URL in the in-app web page under the title; the web page has no use for the third value. */
    public void openWebPage(String url, String title, String unused) {
        activity.startActivity(WebPageActivity.createIntent(activity, url, title));
    }

    public void openClientDetail(long clientId) {
        activity.startActivity(destination("CLIENT_DETAIL").putExtra("client_id", clientId));
    }

    public void openClubInfo() {
        activity.startActivity(destination("CLUB_INFO"));
    }

    public void openMyDevices() {
        activity.startActivity(destination("MY_DEVICES"));
    }

    public void openSettings() {
        activity.startActivity(destination("SETTINGS"));
    }

    public void startActivity(Intent intent) {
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

    public static final String EXTRA_GROUP_ID = "group_id";

    /** Opens the composer of a post in the group; its result comes back with the request code. */
    public void openWritePost(int groupId, int requestCode) {
        activity.startActivityForResult(destination("WRITE_POST").putExtra(EXTRA_GROUP_ID, groupId), requestCode);
    }

    /** Opens the member list of the group. */
    public void openGroupMembers(int groupId) {
        activity.startActivity(destination("GROUP_MEMBERS").putExtra(EXTRA_GROUP_ID, groupId));
    }

    /** Opens the progress tracker; refresh asks it to show newly stored metrics. */
    public void openProgressTracker(boolean refresh, boolean fromMenu) {
        activity.startActivity(destination("PROGRESS_TRACKER").putExtra("refresh", refresh).putExtra("from_menu", fromMenu));
    }

    public void finishScreen() {
        activity.finish();
    }

    /** Opens the plan, to be scheduled on the date. */
    public void openWorkoutPlan(long planDefinitionLocalId, Timestamp date) {
        activity.startActivity(WorkoutDetailActivity.createIntent(activity, planDefinitionLocalId, date));
    }

    /** Opens the list of plans, to be scheduled on the date. */
    public void openWorkoutPlans(Timestamp date) {
        activity.startActivity(WorkoutOverviewActivity.Companion.createIntent(activity, date, false));
    }

    public void openWorkoutEditor(long planDefinitionLocalId, Timestamp date) {
        activity.startActivity(WorkoutEditorActivity.createIntent(activity, planDefinitionLocalId));
    }

    /** Opens an activity of a plan. */
    public void openWorkoutActivity(long activityLocalId, long planDefinitionLocalId) {
        activity.startActivity(destination("WORKOUT_ACTIVITY").putExtra("activity_local_id", activityLocalId)
                .putExtra("plan_definition_local_id", planDefinitionLocalId));
    }

    /** Opens the workout log (the calendar of activities) on the date. */
    public void openWorkoutLog(Timestamp date, boolean fromMenu) {
        activity.startActivity(destination("WORKOUT_LOG").putExtra("date", date.getMillis())
                .putExtra("from_menu", fromMenu));
    }

    /** Opens the devices and apps that the user can connect. */
    public void openConnectionOverview() {
        activity.startActivity(ConnectionOverviewActivity.createIntent(activity));
    }

    /** Opens the settings of one connection, named by its key. */
    public void openConnectionSettings(String connection) {
        activity.startActivity(destination("CONNECTION_SETTINGS").putExtra("connection", connection));
    }

    public void openWritePost() {
        activity.startActivity(destination("WRITE_POST"));
    }

    public void openGroup(int groupId) {
        activity.startActivity(GroupDetailActivity.newIntent(activity, groupId));
    }

    /** Opens the home page's community list. */
    public void openCommunity() {
        activity.startActivity(HomeCommunityActivity.createIntent(activity));
    }

    public void openNutritionHistory() {
        activity.startActivity(NutritionHistoryActivity.createIntent(activity));
    }

    /** Starts the screen with its transition. */
    public void openActivity(Intent intent, ActivityTransition transition) {
        activity.startActivity(intent);
        activity.overridePendingTransition(transition.getEnterAnim(), transition.getExitAnim());
    }

    public void openGroups() {
        activity.startActivity(destination("GROUPS"));
    }

    public void openChallenge(int challengeId) {
        activity.startActivity(destination("CHALLENGE").putExtra("challenge_id", challengeId));
    }

    public void openChallenges() {
        activity.startActivity(destination("CHALLENGES"));
    }

    public void openBecomePro() {
        activity.startActivity(destination("BECOME_PRO"));
    }

    /** Opens the club finder on the clubs that offer all the services. */
    public void openClubFinderForServices(ArrayList<String> services) {
        activity.startActivity(destination("CLUB_FINDER").putStringArrayListExtra("services", services));
    }

    public void openClubFinder() {
        activity.startActivity(destination("CLUB_FINDER"));
    }

    /** Opens the calendar on the date. */
    public void openCalendar(Timestamp date, boolean fromMenu) {
        activity.startActivity(destination("CALENDAR").putExtra("date", date.getMillis())
                .putExtra("from_menu", fromMenu));
    }

    /** Opens the user's services, on the offering when its id is given. */
    public void openMyServices(String offeringId) {
        activity.startActivity(destination("MY_SERVICES").putExtra("offering_id", offeringId));
    }

    public void openQrScanner() {
        activity.startActivity(destination("QR_SCANNER"));
    }

    /** Opens the achievements on the tab. */
    public void openAchievements(int tab) {
        activity.startActivity(destination("ACHIEVEMENTS").putExtra("tab", tab));
    }
}
