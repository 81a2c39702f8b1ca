/*
 * Drives the workout detail screen: loads the plan and its activities by day, shows the menu
 * items and the schedule menu that the plan allows, and reacts to the results of copying,
 * deleting and scheduling it.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.branding.BrandColor;
import velrato.android.common.structure.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.common.structure.presentation.widget.tooltip.TooltipPresenter;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ActivityModel;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.WorkoutDetailView;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.model.CopyWorkout;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.model.ScheduleWorkoutOnce;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.model.ScheduleWorkoutRepeated;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.RetrieveInteractor;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayListItem;

/**
 * Its fields are public and the injected ones are filled after construction, so view, tooltipView
 * and every injected collaborator must be set before a load or click handler runs; result stays
 * null until the first load succeeds.
 */
public class WorkoutDetailPresenter {

    /**
     * Marked as seen on the first FAB click; the tooltips themselves are shown under the
     * "workout_detail" key.
     */
    private static final String TOOLTIP_FAB = "workout_detail_fab";

    public WorkoutDetailView view;
    public TooltipPresenter.TooltipView tooltipView;
    public final BrandColor primaryColor;
    public final BrandColor primaryDarkColor;
    /**
     * Shared by every load started from refresh.
     */
    public final Action1<Throwable> errorHandler = new ErrorHandler();
    /**
     * Each refresh adds its subscription here; unsubscribing the composite cancels every pending
     * load together.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Written by LoadResultAction and read by the FAB and schedule handlers, which therefore need
     * a finished load.
     */
    public Result result;

    @Inject
    public TooltipPresenter tooltipPresenter;
    @Inject
    public Navigator navigator;
    @Inject
    public CopyWorkout copyWorkout;
    @Inject
    public ScheduleWorkoutOnce scheduleWorkoutOnce;
    @Inject
    public ScheduleWorkoutRepeated scheduleWorkoutRepeated;
    @Inject
    public RetrieveInteractor retrieveInteractor;

    @Inject
    public WorkoutDetailPresenter(Activity activity) {
        // Resolved once from the activity's resources; later theme changes are not picked up.
        primaryColor = new BrandColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        primaryDarkColor = new BrandColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    /** The plan and its list rows: each day's header, then its activities. */
    public static class Result {

        public final PlanDefinition planDefinition;
        public final List<SelectableItem> items = new ArrayList<>();

        /**
         * Flattens the ordered map into header-then-rows: days {5:[a,b], 9:[c]} give [header(5,1),
         * a, b, header(9,2), c].
         */
        public Result(PlanDefinition planDefinition, LinkedHashMap<Integer, List<SelectableItem>> days) {
            this.planDefinition = planDefinition;
            int position = 0;
            for (Map.Entry<Integer, List<SelectableItem>> day : days.entrySet()) {
                // The header's second value is the 1-based position in map order, not the day id,
                // so day ids with gaps still number 1, 2, 3.
                items.add(new WorkoutEditorDayListItem(day.getKey(), ++position));
                items.addAll(day.getValue());
            }
        }
    }

    /**
     * Joins the plan lookup and the grouped rows; the Result is built only after both emit, and a
     * failure of either fails the whole Single.
     */
    public Single<Result> loadWorkout() {
        // The repository is taken from scheduleWorkoutOnce's field, so that object must already be
        // injected.
        PlanDefinitionRepository repository = scheduleWorkoutOnce.planDefinitionRepository;
        // Reads the id from the view at call time, so view must be assigned first.
        long localId = view.getPlanDefinitionLocalId();
        return RxExtensions.applySchedulers(Single.zip(repository.findByLocalId(localId), retrieveInteractor.retrieve(localId),
                new Func2<PlanDefinition, LinkedHashMap<Integer, List<SelectableItem>>, Result>() {
                    @Override
                    public Result call(PlanDefinition planDefinition, LinkedHashMap<Integer, List<SelectableItem>> days) {
                        return new Result(planDefinition, days);
                    }
                }));
    }

    public void refresh() {
        // A load still in flight is not cancelled; each finished load overwrites result and
        // redraws the view.
        subscriptions.add(loadWorkout().subscribe(new LoadResultAction(this), errorHandler));
    }

    /** Only custom plans are scheduled; for them the FAB opens the schedule menu. */
    public void onFabClicked() {
        // Marked before the branch, so a click dismisses the tooltip whatever the plan type.
        tooltipPresenter.markAsSeen(TOOLTIP_FAB);
        // Reads result, so this throws if tapped before the first load finishes.
        if (result.planDefinition.custom) {
            view.hideFabMenu();
        } else {
            view.showCustomPlanUnavailable();
        }
    }

    public void startScheduleRepeated() {
        // Passes the plan name and two string resources, the schedule label and the platform's
        // cancel label.
        view.showDateRangeDialog(result.planDefinition.name, R.string.workout_schedule, android.R.string.cancel);
    }

    public void onActivityClicked(ActivityModel activityModel) {
        // Uses both the activity's own local id and the id of the plan it belongs to.
        navigator.openWorkoutActivity(activityModel.activity.localId, activityModel.activity.planDefinitionLocalId);
    }

    /** An action on a result for the presenter. */
    abstract static class PresenterAction<T> implements Action1<T> {

        /**
         * Subclasses are static and reach screen state only through this reference, read when the
         * Single emits rather than when the action is made.
         */
        final WorkoutDetailPresenter presenter;

        PresenterAction(WorkoutDetailPresenter presenter) {
            this.presenter = presenter;
        }
    }

    public static class LoadResultAction extends PresenterAction<Result> {

        public LoadResultAction(WorkoutDetailPresenter presenter) {
            super(presenter);
        }

        /** Custom plans, the user's own, can be edited and deleted; every plan can be copied. */
        @Override
        public void call(Result result) {
            // Stored first, so the FAB and schedule handlers see this load even if a view call
            // below throws.
            presenter.result = result;
            WorkoutDetailView view = presenter.view;
            view.setTitle(result.planDefinition.name);
            view.loadCoverImage(result.planDefinition.image);
            view.showActivities(result.items);
            // Added before the custom check because copying is offered for every plan.
            view.showCopyMenuItem();
            if (result.planDefinition.custom) {
                view.showEditMenuItem();
                view.showDeleteMenuItem();
            }
            view.showFabMenuView();
            // Needs tooltipView to be set; the tooltips are only requested once a load has drawn
            // the screen.
            presenter.tooltipPresenter.showTooltips(presenter.tooltipView, "workout_detail");
        }
    }

    public static class SyncFinishedCallback extends PresenterAction<Boolean> {

        public SyncFinishedCallback(WorkoutDetailPresenter presenter) {
            super(presenter);
        }

        @Override
        public void call(Boolean success) {
            // The success flag is ignored: a failed sync reloads from the local store just the
            // same.
            presenter.refresh();
        }
    }

    /** Opens the copy, a new plan whose local id is the value. */
    public static class CopySuccessAction<T> extends PresenterAction<T> {

        public CopySuccessAction(WorkoutDetailPresenter presenter) {
            super(presenter);
        }

        @Override
        public void call(T localId) {
            // The value must be a Long at runtime or this cast throws ClassCastException; the date
            // is read from the view when the copy finishes.
            presenter.navigator.openWorkoutPlan((Long) localId, presenter.view.getSelectedDate());
        }
    }

    public static class DeleteSuccessAction extends PresenterAction<Object> {

        public DeleteSuccessAction(WorkoutDetailPresenter presenter) {
            super(presenter);
        }

        @Override
        public void call(Object changed) {
            // Closes the screen through the navigator's activity; the emitted value is not used.
            presenter.navigator.activity.finish();
        }
    }

    /** Opens the workout log on the first day of the range. */
    public static class ScheduleRepeatedSuccessAction extends PresenterAction<Object> {

        /**
         * Captured when the action is made, so the log opens on the range's start rather than on
         * the view's selected date.
         */
        private final Timestamp startDate;

        public ScheduleRepeatedSuccessAction(WorkoutDetailPresenter presenter, Timestamp startDate) {
            super(presenter);
            this.startDate = startDate;
        }

        @Override
        public void call(Object scheduled) {
            presenter.navigator.openWorkoutLog(startDate, false);
        }
    }

    public static class ScheduleOnceSuccessAction extends PresenterAction<Object> {

        public ScheduleOnceSuccessAction(WorkoutDetailPresenter presenter) {
            super(presenter);
        }

        @Override
        public void call(Object scheduled) {
            // The selected date is read when scheduling finishes, not when it started.
            presenter.navigator.openWorkoutLog(presenter.view.getSelectedDate(), false);
        }
    }
}
