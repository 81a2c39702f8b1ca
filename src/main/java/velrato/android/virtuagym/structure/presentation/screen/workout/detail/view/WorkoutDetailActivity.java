/*
 * Shows one workout plan for a selected date: a collapsing toolbar with a title and cover image, a
 * list of its activities, an options menu for edit, copy and delete, and a floating menu for
 * scheduling the workout once or repeatedly. The activity is a passive view. onCreate injects
 * dependencies, registers itself with WorkoutDetailPresenter as both view and tooltip view, and
 * starts the load. The presenter then drives the screen through the WorkoutDetailView callbacks.
 * The plan id and date are read from the launching Intent, and the saved-state methods copy them
 * into the bundle and back. Each Rx subscription started here is added to presenter.subscriptions,
 * which onPause clears.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionMenu;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.data.analytics.Analytics;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.db.base.transformer.DatabaseTransformer;
import velrato.android.common.structure.domain.db.plandefinition.PlanDefinitionDataMapper;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.common.structure.presentation.widget.tooltip.TooltipPresenter;
import velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView;
import velrato.android.common.ui.dialog.ConfirmDialog;
import velrato.android.common.ui.dialog.ConfirmDialogBuilder;
import velrato.android.common.ui.dialog.confirm.ConfirmDialogCallbacks;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ActivityModel;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.WorkoutActivityAdapter;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.WorkoutDetailView;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ViewHolderFactory;
import velrato.android.ui.activity.presentation.widget.activity.listitem.group.ActivityListItemGroup;
import velrato.android.ui.activity.presentation.widget.activity.listitem.group.GroupedActivityListItem;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter;
import velrato.android.virtuagym.structure.presentation.widget.dialog.daterange.DateRangeDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class WorkoutDetailActivity extends BaseActivity implements TooltipPresenter.TooltipView, WorkoutDetailView, ActivityListItemViewHolder.Listener, ActivityListItemGroup.ClickListener<ActivityModel, GroupedActivityListItem<? extends ActivityModel>> {

    /**
     * The Intent and the saved-state bundle use the same two keys, so onRestoreInstanceState can
     * copy saved values straight back into the Intent.
     */
    private static final String EXTRA_PLAN_DEFINITION_ID = "extra_plan_definition_local_id";
    private static final String EXTRA_DATE = "extra_selected_date";

    @BindView(io.intercom.android.sdk.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.cover_image)
    ImageView mCoverImage;
    @BindView(R.id.list)
    RecyclerView mActivityList;
    @BindView(R.id.fab_menu)
    FloatingActionMenu mFabMenu;

    /**
     * These three fields are filled by ComponentProvider partway through onCreate. Anything that
     * runs earlier in onCreate must not use them.
     */
    @Inject public WorkoutDetailPresenter presenter;
    @Inject public ImageLoader imageLoader;
    @Inject public ConfirmDialogBuilder dialogBuilder;

    private WorkoutActivityAdapter activityAdapter;

    /**
     * These flags are read by onPrepareOptionsMenu. They start false and only the show*MenuItem
     * callbacks set them, always to true, so an item stays visible once shown.
     */
    private boolean editEnabled = false;
    private boolean copyEnabled = false;
    private boolean deleteEnabled = false;

    /**
     * Builds the launch Intent with the plan definition id and the date as epoch millis. Each call
     * also records two analytics events: the screen name and the date's string form.
     */
    public static Intent createIntent(Context context, long workoutPlanDefinitionId, Timestamp date) {
        Analytics.track("WorkoutDetail");
        Analytics.track(date.toDate().toString());

        Intent intent = new Intent(context, WorkoutDetailActivity.class);
        intent.putExtra(EXTRA_PLAN_DEFINITION_ID, workoutPlanDefinitionId);
        intent.putExtra(EXTRA_DATE, date.getMillis());

        return intent;
    }

    /**
     * The setup order matters. Views are bound before they are configured, the adapter is attached
     * before any data can arrive, and injection runs before the presenter is touched.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workout_detail);
        ButterKnife.bind(this);
        setToolbar(mToolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        displayBackArrow(mToolbar);

        mCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        // The title stays empty until the presenter supplies one through setTitle, so no stale
        // label shows while loading.
        mCollapsingToolbarLayout.setTitle("");

        mActivityList.setLayoutManager(new LinearLayoutManager(this));

        // The factory's listener sends single-item clicks to onActivityClicked. The adapter's
        // second argument sends clicks inside grouped items to onActivityItemClicked.
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory().setListener(this);
        activityAdapter = new WorkoutActivityAdapter(viewHolderFactory, this);
        mActivityList.setAdapter(activityAdapter);

        mFabMenu.setIconAnimated(false);
        // A tap on the main floating button is passed to the presenter, which decides whether to
        // expand the menu or show something else.
        mFabMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFabClicked();
            }
        });

        ComponentProvider.getComponent(this).inject(this);

        // Attach the views to the presenter, apply the theme colors and load the workout
        presenter.view = this;
        presenter.tooltipView = this;
        // The scrim colors come from the presenter's theme colors. They are applied through
        // presenter.view, which is this activity as assigned just above.
        presenter.view.setStatusBarScrimColor(presenter.primaryDarkColor.getColor());
        presenter.view.setContentScrimColor(presenter.primaryColor.getColor());
        // The load result goes to LoadResultAction and any error to errorHandler. The subscription
        // is tracked so that onPause can drop it if the load is still running.
        Subscription subscription = presenter.loadWorkout()
                .subscribe(new WorkoutDetailPresenter.LoadResultAction(presenter), presenter.errorHandler);
        presenter.subscriptions.add(subscription);
    }

    /**
     * Copies the saved id and date back into the Intent before delegating to super, so the getters
     * read the restored values. A key missing from the bundle yields 0.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        long date = savedInstanceState.getLong(EXTRA_DATE);
        long planDefinitionId = savedInstanceState.getLong(EXTRA_PLAN_DEFINITION_ID);

        getIntent().putExtra(EXTRA_DATE, date);
        getIntent().putExtra(EXTRA_PLAN_DEFINITION_ID, planDefinitionId);

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Each resume refreshes the data and registers a fresh sync listener. The listener lives in
     * presenter.subscriptions, so the next onPause removes it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
        presenter.subscriptions.add(SyncBus.subscribe(new WorkoutDetailPresenter.SyncFinishedCallback(presenter)));
    }

    /**
     * Saves whatever the getters return now. If the Intent has no date, this stores the current
     * time at the moment of saving.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(EXTRA_DATE, getSelectedDate().getMillis());
        outState.putLong(EXTRA_PLAN_DEFINITION_ID, getPlanDefinitionLocalId());

        super.onSaveInstanceState(outState);
    }

    /**
     * Clears every subscription collected since onCreate or the last resume, including pending
     * loads, copy, delete, schedule work and the sync listener. It also closes any open tooltip.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.subscriptions.clear();
        presenter.tooltipPresenter.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workout_details_custom, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Applies the visibility flags each time the menu is prepared. The
     * supportInvalidateOptionsMenu calls in the show*MenuItem methods trigger this again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_edit).setVisible(editEnabled);
        menu.findItem(R.id.menu_copy).setVisible(copyEnabled);
        menu.findItem(R.id.menu_delete).setVisible(deleteEnabled);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The exit animation is set right after super.finish() so that it applies to this closing
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right);
    }

    @Override
    public void showEditMenuItem() {
        editEnabled = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showCopyMenuItem() {
        copyEnabled = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showDeleteMenuItem() {
        deleteEnabled = true;
        supportInvalidateOptionsMenu();
    }

    /**
     * Edit, copy and delete all act on presenter.result.planDefinition, the loaded plan, not on
     * the Intent id. These items stay hidden until the presenter enables them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit: {
                long planDefinitionLocalId = presenter.result.planDefinition.localId;
                presenter.navigator.openWorkoutEditor(planDefinitionLocalId, presenter.view.getSelectedDate());
                return true;
            }
            case R.id.menu_copy: {
                // The copy runs through RxExtensions.applySchedulers. Success goes to
                // CopySuccessAction, and failures go to presenter.errorHandler.
                Subscription subscription = RxExtensions.applySchedulers(
                        rx.Single.fromCallable(presenter.copyWorkout.new CopyTask(presenter.result.planDefinition)))
                        .subscribe(new WorkoutDetailPresenter.CopySuccessAction<>(presenter), presenter.errorHandler);
                presenter.subscriptions.add(subscription);
                return true;
            }
            // Delete only asks for confirmation here. The actual deletion runs in the dialog's
            // onConfirm.
            case R.id.menu_delete:
                presenter.view.showDeleteConfirmation();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns 0 when the Intent carries no id.
     */
    @Override
    public long getPlanDefinitionLocalId() {
        return getIntent().getLongExtra(EXTRA_PLAN_DEFINITION_ID, 0);
    }

    @Override
    public Timestamp getSelectedDate() {
        // Without a date extra this falls back to the current time, which is read anew on every
        // call, so repeated calls can return different values.
        return Timestamp.fromMillis(getIntent().getLongExtra(EXTRA_DATE, System.currentTimeMillis()));
    }

    @Override
    public void setStatusBarScrimColor(int statusBarScrimColor) {
        mCollapsingToolbarLayout.setStatusBarScrimColor(statusBarScrimColor);
    }

    @Override
    public void setContentScrimColor(int contentScrimColor) {
        mCollapsingToolbarLayout.setContentScrimColor(contentScrimColor);
    }

    @Override
    public void showActivities(List<SelectableItem> activities) {
        // The adapter gets the whole list each time, replacing whatever it showed before.
        activityAdapter.setItems(activities);
    }

    @Override
    public void setTitle(String title) {
        mCollapsingToolbarLayout.setTitle(title);
    }

    /**
     * The default thumbnail serves both as placeholder and as error image, so a slow, failed or
     * unusable URL still leaves a cover in place.
     */
    @Override
    public void loadCoverImage(String url) {
        imageLoader.load(url)
                .centerCrop()
                .placeholder(R.drawable.img_workoutplan_default_thumb)
                .error(R.drawable.img_workoutplan_default_thumb)
                .into(mCoverImage);
    }

    /**
     * On confirm, the plan is marked deleted through applySchedulers, success goes to
     * DeleteSuccessAction, and the dialog is dismissed straight away rather than after the result.
     * On cancel, the dialog only closes.
     */
    @Override
    public void showDeleteConfirmation() {
        ConfirmDialog confirmDialog = dialogBuilder.create(R.string.dialog_workout_confirm_delete_title,
                R.string.dialog_workout_confirm_delete_message);
        confirmDialog.setListener(new ConfirmDialogCallbacks.Callback() {
            @Override
            public void onConfirm(Dialog dialog) {
                Subscription subscription = RxExtensions.applySchedulers(
                        PlanDefinitionDataMapper.markAsDeleted(presenter.result.planDefinition))
                        .subscribe(new WorkoutDetailPresenter.DeleteSuccessAction(presenter), presenter.errorHandler);
                presenter.subscriptions.add(subscription);
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.cancel();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void hideFabMenu() {
        mFabMenu.open(true);
    }

    @Override
    public void showCustomPlanUnavailable() {
        Toast.makeText(this, R.string.workout_available_custom_plan, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDateRangeDialog(String subtitle, int positiveBtnStringRes, int negativeBtnStringRes) {
        // The dialog is seeded with the current selected date and plan id, and the text and button
        // resources come from the presenter.
        final DateRangeDialogFragment dialog = DateRangeDialogFragment.newInstance(getSelectedDate(),
                getPlanDefinitionLocalId(),
                subtitle,
                positiveBtnStringRes,
                negativeBtnStringRes);

        dialog.listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The chosen start date, end date and weekdays are read from the fragment's fields
                // when the button is pressed, then passed to scheduleWorkoutRepeated. The start
                // date is also handed to the success action.
                Timestamp startDate = dialog.startDate;
                Timestamp endDate = dialog.endDate;
                Set<Integer> selectedDays = dialog.selectedDays;
                Subscription subscription = presenter.scheduleWorkoutRepeated
                        .schedule(presenter.result.planDefinition, startDate, endDate, selectedDays)
                        .subscribe(new WorkoutDetailPresenter.ScheduleRepeatedSuccessAction(presenter, startDate),
                                presenter.errorHandler);
                presenter.subscriptions.add(subscription);
            }
        };
        DateRangeDialogFragment.show(getSupportFragmentManager(), dialog);
    }

    /**
     * Collapses the floating menu through showFabMenu, then lets the presenter begin the repeat
     * flow, which can lead to showDateRangeDialog.
     */
    @OnClick(R.id.menu_item_workout_schedule_repeated)
    public void onFabItemRepeatedClicked() {
        presenter.view.showFabMenu();
        presenter.startScheduleRepeated();
    }

    @OnClick(R.id.menu_item_workout_schedule_once)
    public void onFabItemOnceClicked() {
        showFabMenu();
        presenter.view.showFabMenu();

        // Schedules the loaded plan on the selected date. The plan is first looked up again by its
        // local id, and ScheduleOnceFunction then does the scheduling. The database work runs on
        // the io scheduler, and the result is delivered on the main thread.
        PlanDefinition planDefinition = presenter.result.planDefinition;
        Timestamp selectedDate = presenter.view.getSelectedDate();
        Long planDefinitionLocalId = planDefinition.localId;
        Subscription subscription = presenter.scheduleWorkoutOnce.planDefinitionRepository
                .findByLocalId(planDefinitionLocalId)
                .flatMap(presenter.scheduleWorkoutOnce.new ScheduleOnceFunction(planDefinition, selectedDate))
                .compose(new DatabaseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new WorkoutDetailPresenter.ScheduleOnceSuccessAction(presenter), presenter.errorHandler);
        presenter.subscriptions.add(subscription);
    }

    /**
     * "Show" here collapses the menu with an animation via close(true). The menu stays on screen.
     */
    @Override
    public void showFabMenu() {
        mFabMenu.close(true);
    }

    @Override
    public void showFabMenuView() {
        mFabMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one tooltip, anchored to the floating menu's icon and placed above it.
     */
    @Override
    public ArrayList<Tooltip> getTooltips() {
        ArrayList<Tooltip> tooltips = new ArrayList<>();

        Resources resources = getResources();
        ImageView fabMenuIcon = mFabMenu.getMenuIconView();

        Tooltip tooltip = new Tooltip("workout_detail_fab",
                resources.getString(R.string.tooltip_workout_details_fab),
                fabMenuIcon, TooltipView.Position.TOP, true);

        tooltips.add(tooltip);

        return tooltips;
    }

    @Override
    public void onActivityClicked(ActivityListItem listItem) {
        // The cast assumes every item delivered here is an ActivityModel. Any other type would
        // throw ClassCastException.
        ActivityModel planEntry = (ActivityModel) listItem;
        presenter.onActivityClicked(planEntry);
    }

    @Override
    public void onActivityItemClicked(GroupedActivityListItem<? extends ActivityModel> group, int position) {
        // The position indexes group.items directly, so a value outside that list throws.
        presenter.onActivityClicked(group.items.get(position));
    }
}
