/*
 * Injects a screen and the views and fragments inside it.
 */
package velrato.android.virtuagym.injection.component;

import dagger.Component;
import velrato.android.common.structure.injection.ApplicationComponent;
import velrato.android.virtuagym.injection.ActivityScope;
import velrato.android.virtuagym.injection.module.ActivityModule;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.view.FilterEquipmentActivity;
import velrato.android.common.structure.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.virtuagym.structure.presentation.launch.LaunchActivity;
import velrato.android.virtuagym.structure.presentation.navigation.DeepLinkActivity;
import velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity;
import velrato.android.virtuagym.structure.presentation.screen.followers.view.UserFollowersActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailHeaderItemViewHolder;
import velrato.android.virtuagym.structure.presentation.screen.following.view.UserFollowingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.likers.stream.view.StreamItemLikersActivity;
import velrato.android.virtuagym.structure.presentation.screen.likers.user.view.UserLikersActivity;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.CommentViewHolder;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.userlist.view.UserListItemViewHolder;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.ScheduleFragment;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day.EventAdapter;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day.ScheduleDayFragment;
import velrato.android.virtuagym.structure.presentation.screen.webpage.base.view.WebPageActivity;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view.CoachClientListFragment;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view.CoachClientViewHolder;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.view.CoachHomeAccountFragment;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.view.CoachHomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateMeasurementActivity;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateResultCircle;
import velrato.android.virtuagym.structure.presentation.screen.measurement.measure.view.NeoHealthOnyxMeasureActivity;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.b.WorkoutEditorPresenter;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.overview.view.WorkoutOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.community.post.ComposeViewHolder;
import velrato.android.virtuagym.structure.presentation.screen.home.community.filter.StreamFilterViewHolder;
import velrato.android.virtuagym.structure.presentation.widget.card.group.view.GroupCard;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.view.HomeCommunityActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.account.view.club.AccountClubView;
import velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices.DevicesConnectionsView;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.nutrition.history.view.NutritionHistoryActivity;
import velrato.android.virtuagym.structure.presentation.widget.card.nutrition.history.view.NutritionHistoryItemView;

/**
 * Scoped with ActivityScope, so each built component holds a single instance of every
 * ActivityScope binding, such as Navigator. ComponentProvider builds one component per activity,
 * which makes that one instance per screen. Through its dependency on ApplicationComponent, it can
 * inject only what that component exposes, plus the Activity and the bindings of ActivityModule
 * and UserListModule.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LaunchActivity activity);

    void inject(StreamItemDetailActivity activity);

    /**
     * View holders and views have no activity of their own. They reach this component through
     * ComponentProvider, which unwraps their context down to the hosting activity, so they share
     * that activity's scoped objects.
     */
    void inject(CommentViewHolder holder);

    void inject(UserLikersActivity activity);

    void inject(StreamItemLikersActivity activity);

    void inject(UserFollowersActivity activity);

    void inject(UserFollowingsActivity activity);

    void inject(UserListItemViewHolder holder);

    /**
     * Fragments injected here get the same component as their activity, because getComponent maps
     * the fragment's context to that activity, and so they share one Navigator with it.
     */
    void inject(ScheduleFragment fragment);

    void inject(ScheduleDayFragment fragment);

    void inject(EventAdapter.EventViewHolder viewHolder);

    void inject(WebPageActivity activity);

    void inject(CoachHomeActivity activity);

    void inject(CoachClientListFragment fragment);

    void inject(CoachClientViewHolder viewHolder);

    void inject(CoachHomeAccountFragment fragment);

    void inject(ActivityBrowserActivity activity);

    void inject(ActivityPlannerActivity activity);

    void inject(FilterEquipmentActivity activity);

    void inject(GroupDetailActivity activity);

    void inject(GroupDetailHeaderItemViewHolder holder);

    void inject(HeartRateMeasurementActivity activity);

    /**
     * Custom views such as this one must be inflated with a context that unwraps to an activity,
     * as getComponent casts the unwrapped context to Activity.
     */
    void inject(HeartRateResultCircle view);

    void inject(NeoHealthOnyxMeasureActivity activity);

    void inject(NeoHealthOnyxMeasurementActivity activity);

    void inject(WorkoutDetailActivity activity);

    void inject(WorkoutEditorActivity activity);

    /**
     * Any WorkoutEditorView this presenter receives comes from ActivityModule's cast of the
     * activity, so it works only on the component of an activity that implements that view.
     */
    void inject(WorkoutEditorPresenter presenter);

    void inject(WorkoutOverviewActivity activity);

    void inject(ComposeViewHolder holder);

    void inject(StreamFilterViewHolder holder);

    void inject(GroupCard card);

    void inject(HomeCommunityActivity activity);

    void inject(AccountClubView view);

    void inject(DevicesConnectionsView view);

    void inject(ConnectionOverviewActivity activity);

    void inject(NutritionHistoryActivity activity);

    void inject(NutritionHistoryItemView view);

    /**
     * Injecting this repository through an activity's component ties whatever it receives to that
     * one activity's component, not to the application's.
     */
    void inject(PlanDefinitionRepository repository);

    /**
     * Fills DeepLinkActivity's Navigator, FoodAppLauncher and AppLauncher. Navigator is
     * ActivityScope, so it is the same instance as other injections in that activity get.
     * AppLauncher has no scope, so a new one is made for each field or constructor that asks for
     * it.
     */
    void inject(DeepLinkActivity activity);

    void inject(CheckInBarcodesActivity activity);
}
