/*
 * Hosts a searchable, filterable list of exercise definitions. From that list the user can preview
 * one in the activity planner, return a single pick to the caller, or multi-select several and add
 * them to a calendar day or a workout plan day. Launch options travel as intent extras: the static
 * factories set title, preview, filter and multi-select flags plus a flow type and a flow-data
 * bundle, and the getters read these back. The activity is the presenter's view: onCreate wires
 * itself into the presenter, which then drives the show/hide and list methods. Filter results,
 * search text and scrolling to the end all lead to presenter.loadActivities, and child screens
 * report back through onActivityResult with request codes 2, 3 and 4.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.browser.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.R;

import velrato.android.common.structure.data.analytics.event.ScreenEvent;
import velrato.android.common.structure.data.analytics.screen.AnalyticsScreen;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.data.logging.ErrorLogger;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.branding.BrandColor;
import velrato.android.common.structure.domain.db.rx.transformer.SchedulerTransformer;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import velrato.android.common.structure.presentation.transition.ActivityTransition;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.keyboard.KeyboardUtil;
import velrato.android.common.structure.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.common.structure.presentation.widget.recyclerview.scroll.EndlessScrollListener;
import velrato.android.common.structure.presentation.widget.tooltip.TooltipPresenter;
import velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.ui.activity.domain.model.musclegroup.MuscleGroup;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserInteractor;
import velrato.android.ui.activity.presentation.screen.activity.browser.ActivityBrowserFlow;
import velrato.android.ui.activity.presentation.screen.activity.browser.presenter.ActivityBrowserPresenter;
import velrato.android.ui.activity.presentation.screen.activity.browser.presenter.AddSubscriber;
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserView;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.view.FilterEquipmentActivity;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupActivity;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemAdapter;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemAdapterBuilder;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemRecyclerView;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;
import velrato.android.virtuagym.structure.presentation.widget.fab.BrandAwareFab;
import velrato.android.virtuagym.structure.presentation.widget.fab.FabPresenter;
import velrato.android.virtuagym.structure.presentation.widget.nocontent.NoContentView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Single;

/**
 * Screen that displays an exercise search interface.
 */
public class ActivityBrowserActivity extends BaseActivity
        implements TooltipPresenter.TooltipProvider, ActivityBrowserView, ActivityListItemViewHolder.SelectionListener, ActivityListItemViewHolder.ClickListener, FabPresenter.Listener {
    /**
     * Injected in onCreate after view binding; onCreate points its view and tooltipProvider fields
     * at this activity before any load, and every later presenter interaction reaches the views
     * through that link.
     */
    @Inject
    public ActivityBrowserPresenter presenter;
    @Inject
    public Navigator navigator;
    @Inject
    public FabPresenter fabPresenter;
    @Inject
    public KeyboardUtil keyboardUtil;

    @BindView(io.intercom.android.sdk.R.id.toolbar)
    BrandAwareToolbar mToolbar;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.filter_bar)
    ViewGroup mFilterBar;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.filter_equipment_text)
    TextView mEquipmentFilter;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.filter_musclegroups_text)
    TextView mMuscleGroupsFilter;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.list)
    ActivityListItemRecyclerView mList;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.loader)
    ProgressBar mProgressBar;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.no_content)
    NoContentView mNoContentView;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.fab)
    BrandAwareFab mFab;
    @BindView(R.id.button)
    BrandAwareRaisedButton mAddButton;

    /**
     * Assigned only in onCreateOptionsMenu; expandSearch, collapseSearch and getSearchQueryLength
     * use them directly, so they depend on the options menu having been created, while
     * clearSearchFocus checks searchView for null first.
     */
    private MenuItem searchMenuItem;
    private SearchView searchView;

    /**
     * Holds the rows shown in mList; showItems replaces its items, addItems appends to its items
     * list, and refreshList rebinds all rows.
     */
    private ActivityListItemAdapter<ActivityBrowserItem> adapter;

    /**
     * Created in onCreate with the value 30 and reset by showItems whenever a fresh result set
     * replaces the list, so paging starts over after each new search or filter while addItems
     * leaves it untouched.
     */
    private EndlessScrollListener endlessScrollListener;

    public static ActivityBrowserIntentBuilder intentBuilder(Context context) {
        return new ActivityBrowserIntentBuilder(context);
    }

    /**
     * Stores the day as epoch millis in the flow-data bundle; getForDay reads it back and falls
     * back to the current time when the value is not positive.
     */
    public static Intent createCalendarIntent(Context context, Timestamp forDay) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_for_day_timestamp_in_millis", forDay.getMillis());

        return createIntent(context, ActivityBrowserFlow.CALENDAR, bundle);
    }

    /**
     * Packs the plan definition's local id and day id into the flow-data bundle;
     * getPlanDefinitionLocalId and getPlanDefinitionDayId read them back with a default of 0.
     */
    public static Intent createWorkoutIntent(Context context, long planDefinitionLocalId, int dayId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_plan_definition_local_id", planDefinitionLocalId);
        bundle.putInt("extra_plan_definition_day_id", dayId);

        return createIntent(context, ActivityBrowserFlow.WORKOUT, bundle);
    }

    @NonNull
    private static Intent createIntent(Context context, ActivityBrowserFlow flowType, Bundle flowData) {
        ErrorLogger.log("ActivityBrowser");
        ActivityBrowserIntentBuilder builder = intentBuilder(context);
        builder.titleResId = velrato.android.virtuagym.pro.contrefitness.R.string.activity_browser_title;
        builder.enablePreview = true;
        builder.enableFilters = true;
        builder.enableMultiSelect = true;
        Intent intent = builder.build();
        intent.putExtra("extra_flow_type", flowType);
        intent.putExtra("extra_flow_data", flowData);
        return intent;
    }

    /**
     * Returns null when the intent was built without createIntent, for example through
     * intentBuilder alone; openActivityPlanner and isWorkoutFlow branch on this value.
     */
    private ActivityBrowserFlow getFlowType() {
        return (ActivityBrowserFlow) getIntent().getSerializableExtra("extra_flow_type");
    }

    private Bundle getFlowData() {
        return getIntent().getBundleExtra("extra_flow_data");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout, binding and injection must come first, because the presenter setup below
        // immediately calls back into view methods such as setFilterBarColor that touch bound
        // views.
        setContentView(velrato.android.virtuagym.pro.contrefitness.R.layout.activity_activity_browser);
        ButterKnife.bind(this);
        ComponentProvider.getComponent(this).inject(this);

        setSupportActionBar(mToolbar);
        // Without a title extra the resource id passed here is 0.
        getSupportActionBar().setTitle(getIntent().getIntExtra("extra_title_res_id", 0));
        initToolbar(mToolbar);

        mFilterBar.setVisibility(isFilterEnabled() ? View.VISIBLE : View.GONE);
        mNoContentView.setText(velrato.android.virtuagym.pro.contrefitness.R.string.activity_browser_no_content);

        // Prepare list
        mList.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the notifyDataSetChanged in refreshList redraws selection changes
        // without animating the rows.
        mList.setItemAnimator(null);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The keyboard is dismissed as soon as the user starts dragging the list, not on
                // every scroll event.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboardFromList();
                }
            }
        });

        endlessScrollListener = new EndlessScrollListener(mList, (LinearLayoutManager) mList.getLayoutManager(), 30);
        endlessScrollListener.setCallback(new EndlessScrollListener.Callback() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Requests the next page from the presenter; its results come back through
                // addItems, which appends without resetting this listener.
                presenter.onListScrolledToEnd();
            }
        });

        // Setup list adapter
        ActivityListItemAdapterBuilder activityListItemAdapterBuilder = new ActivityListItemAdapterBuilder()
                .setClickListener(this);
        // The adapter receives this activity as selection listener only in multi-select mode,
        // which is what feeds onActivityItemSelectionChanged.
        if (isMultiSelectEnabled()) {
            activityListItemAdapterBuilder.setSelectionListener(this);
        }
        adapter = new ActivityListItemAdapter<>(activityListItemAdapterBuilder);
        mList.setAdapter(adapter);

        // Presenter setup
        presenter.view = this;
        presenter.tooltipProvider = this;
        presenter.analyticsInteractor.track(new ScreenEvent(AnalyticsScreen.ACTIVITY_BROWSER));
        presenter.view.setFilterBarColor(presenter.brandColor);
        presenter.tooltipPresenter.showTooltips(presenter.tooltipProvider, "activity_browser");
        // A muscle group passed in the intent becomes the initial filter, labelled with its
        // localized name, before the first load runs.
        MuscleGroup preselectedMuscleGroup = presenter.view.getPreselectedMuscleGroup();
        if (preselectedMuscleGroup != null) {
            String muscleGroupName = presenter.resourceRetriever.getString(preselectedMuscleGroup.nameResId);
            presenter.setMuscleGroupFilter(preselectedMuscleGroup.key, muscleGroupName);
        }
        // Cardio-only mode is set once on the interactor; nothing in this screen turns it off
        // again.
        if (presenter.view.isShowOnlyCardio()) {
            presenter.interactor.onlyCardio = true;
        }
        // The first load runs only after the muscle group and cardio filters are in place, so the
        // first result set already respects them.
        presenter.loadActivities();

        fabPresenter.listener = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.tooltipPresenter.hideTooltips();
        fabPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending load or add request goes on through a pause and is dropped only here.
        presenter.subscriptions.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(velrato.android.virtuagym.pro.contrefitness.R.menu.menu_activity_browser, menu);
        searchMenuItem = menu.findItem(velrato.android.virtuagym.pro.contrefitness.R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setQueryHint(getString(velrato.android.virtuagym.pro.contrefitness.R.string.menu_search_hint));
        ((TextView) searchView.findViewById(R.id.search_src_text)).setTextColor(Color.WHITE);

        // The FAB presenter receives the search view only here, after the menu has been inflated.
        fabPresenter.attachSearchView(searchView);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes pair with onEquipmentFilterClicked (2), onMuscleGroupFilterClicked (3) and
        // the workout branch of openActivityPlanner (4); any other code goes to the base class. A
        // cancelled child result changes nothing.
        switch (requestCode) {
            // equipment filter
            case 2:
                if (resultCode == RESULT_OK) {
                    String equipmentKey = data.getStringExtra("result_data_equipment_key");
                    String equipmentName = data.getStringExtra("result_data_equipment_name");
                    // The equipment key is stored exactly as returned, null included, then the
                    // label is updated and the list reloaded.
                    presenter.interactor.equipmentKey = equipmentKey;
                    presenter.view.setEquipmentFilterLabel(equipmentName);
                    presenter.loadActivities();
                }
                break;
            // muscle group filter
            case 3:
                if (resultCode == RESULT_OK) {
                    String muscleGroupKey = data.getStringExtra("result_data_muscle_group_key");
                    String muscleGroupName = data.getStringExtra("result_data_muscle_group_name");
                    // If either key or name is missing, the filter is cleared: the key becomes
                    // null and the label switches to the all-muscle-groups string. For example, a
                    // result carrying only a key still resets to all muscle groups.
                    if (muscleGroupKey == null || muscleGroupName == null) {
                        muscleGroupKey = null;
                        muscleGroupName = presenter.resourceRetriever.getString(
                                velrato.android.library.ui.activity.R.string.activitysearch_filter_musclegroups_all);
                    }
                    presenter.setMuscleGroupFilter(muscleGroupKey, muscleGroupName);
                    presenter.loadActivities();
                }
                break;
            // activity planner
            case 4:
                if (resultCode == RESULT_OK) {
                    // A successful planner result is forwarded unchanged to this screen's caller
                    // and the browser finishes too; any other result code leaves the browser open.
                    presenter.view.finishWithResult(resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public final void setFilterBarColor(BrandColor brandColor) {
        mFilterBar.setBackgroundColor(brandColor.getColor());
    }

    @Override
    public final void showItems(List<ActivityBrowserItem> items) {
        // Resetting the endless-scroll state before swapping items means a new result set starts
        // paging from scratch.
        endlessScrollListener.reset();
        adapter.setItems(items);
    }

    @Override
    public final void addItems(List<ActivityBrowserItem> items) {
        ActivityListItemAdapter<ActivityBrowserItem> adapter = this.adapter;
        // Appends after the current last row and notifies only the inserted range. For example, 30
        // existing rows plus 30 new ones notifies 30 rows starting at position 30.
        int positionStart = adapter.items.size();
        int itemCount = items.size();
        adapter.items.addAll(items);
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public final void showNoContent() {
        mNoContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideNoContent() {
        mNoContentView.setVisibility(View.GONE);
    }

    @Override
    public final void showList() {
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideList() {
        mList.setVisibility(View.GONE);
    }

    @Override
    public final void expandSearch() {
        MenuItemCompat.expandActionView(searchMenuItem);
    }

    @Override
    public final void collapseSearch() {
        MenuItemCompat.collapseActionView(searchMenuItem);
    }

    @Override
    public final void hideKeyboard() {
        keyboardUtil.hideKeyboard(getCurrentFocus());
    }

    @Override
    public final void hideKeyboardFromList() {
        keyboardUtil.hideKeyboard(mList.getWindowToken());
    }

    @Override
    public final void clearSearchFocus() {
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public final int getSearchQueryLength() {
        // Depends on onCreateOptionsMenu having run, because searchView is null until then.
        return searchView.getQuery().length();
    }

    @Override
    public final void onSearchQueryChanged(String query) {
        // Every query change is stored on the interactor and triggers a fresh load, which
        // showItems then presents from the top of the paging state.
        presenter.interactor.query = query;
        presenter.loadActivities();
    }

    @Override
    public ArrayList<Tooltip> getTooltips() {
        // The filter tooltip is offered only when the filter bar is enabled, while the search
        // tooltip anchored above the FAB is always offered; their keys match the ones the click
        // handlers pass to markAsSeen.
        ArrayList<Tooltip> tooltips = new ArrayList<>();

        if (isFilterEnabled()) {
            tooltips.add(new Tooltip("activity_browser_filter", getResources().getString(velrato.android.virtuagym.pro.contrefitness.R.string.tooltip_exercise_search_filter), mFilterBar, TooltipView.Position.BOTTOM, true));
        }

        tooltips.add(new Tooltip("activity_browser_search", getResources().getString(velrato.android.virtuagym.pro.contrefitness.R.string.tooltip_exercise_search_search_button), mFab, TooltipView.Position.TOP, true));

        return tooltips;
    }

    @Override
    public final void setEquipmentFilterLabel(String label) {
        mEquipmentFilter.setText(label);
    }

    @Override
    public final void setMuscleGroupFilterLabel(String label) {
        mMuscleGroupsFilter.setText(label);
    }

    @Override
    public final void showLoader() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoader() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public final void scrollToTop() {
        mList.scrollToPosition(0);
    }

    @Override
    public final void openActivityPlanner(long activityDefinitionRemoteId) {
        // In the calendar flow the navigator opens the planner for the chosen day; in the workout
        // flow it starts the planner for a result with request code 4, so onActivityResult can
        // forward a successful add. Without a flow type, or with any other value, nothing happens.
        if (getFlowType() == null) {
            return;
        }
        switch (getFlowType()) {
            case CALENDAR:
                navigator.openActivityPlanner(activityDefinitionRemoteId, getForDay());
                break;
            case WORKOUT:
                long planDefinitionLocalId = getPlanDefinitionLocalId();
                int dayId = getPlanDefinitionDayId();
                navigator.startActivityForResult(ActivityPlannerActivity.createIntent(navigator.activity,
                        activityDefinitionRemoteId, planDefinitionLocalId, dayId), 4, null);
                break;
        }
    }

    @Override
    public final void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public final void returnSelectedActivity(long activityDefinitionRemoteId) {
        // Reuses the launching intent, so the caller gets back every original extra plus the
        // chosen remote id.
        Intent intent = getIntent();
        intent.putExtra("extra_activity_definition_remote_id", activityDefinitionRemoteId);
        finishWithResult(RESULT_OK, intent);
    }

    @Override
    public final void onActivityItemClicked(ActivityListItem activityListItem) {
        ActivityBrowserItem item = (ActivityBrowserItem) activityListItem;
        // While multi-select is on and something is already selected, a tap toggles that item
        // instead of opening or returning it. With nothing selected, a tap previews the item when
        // preview is enabled and otherwise returns it directly to the caller.
        if (presenter.view.isMultiSelectEnabled() && !presenter.selectedItems.isEmpty()) {
            if (item.selected) {
                presenter.deselectItem(item);
            } else {
                presenter.selectItem(item);
            }
            // The whole list is redrawn so the toggled item's selected state shows.
            presenter.view.refreshList();
            return;
        }
        if (presenter.view.isPreviewEnabled()) {
            presenter.view.openActivityPlanner(item.remoteId);
            return;
        }
        presenter.view.returnSelectedActivity(item.remoteId);
    }

    @Override
    public final void onActivityItemSelectionChanged(ActivityListItem activityListItem, boolean selected) {
        ActivityBrowserItem item = (ActivityBrowserItem) activityListItem;
        if (selected) {
            presenter.selectItem(item);
            return;
        }
        presenter.deselectItem(item);
    }

    @Override
    public final void showAddButton() {
        mAddButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideAddButton() {
        mAddButton.setVisibility(View.GONE);
    }

    @Override
    public final boolean isWorkoutFlow() {
        return getFlowType() == ActivityBrowserFlow.WORKOUT;
    }

    @Override
    public final long getPlanDefinitionLocalId() {
        return getFlowData().getLong("extra_plan_definition_local_id", 0);
    }

    @Override
    public final int getPlanDefinitionDayId() {
        return getFlowData().getInt("extra_plan_definition_day_id", 0);
    }

    @NonNull
    @Override
    public final Timestamp getForDay() {
        // A missing value reads as -1; any non-positive value, 0 included, falls back to the
        // current time.
        long timestampInMillis = getFlowData().getLong("extra_for_day_timestamp_in_millis", -1);
        Timestamp day;
        if (timestampInMillis > 0) {
            day = Timestamp.fromMillis(timestampInMillis);
        } else {
            day = Timestamp.now();
        }
        return day;
    }

    @Override
    public final void setAddButtonText(String label) {
        mAddButton.setText(label);
    }

    @Override
    public final boolean isPreviewEnabled() {
        return getIntent().getBooleanExtra("extra_enable_preview", false);
    }

    @Override
    public final boolean isMultiSelectEnabled() {
        return getIntent().getBooleanExtra("extra_enable_multi_select", false);
    }

    private boolean isFilterEnabled() {
        return getIntent().getBooleanExtra("extra_enable_filters", false);
    }

    @Override
    public final MuscleGroup getPreselectedMuscleGroup() {
        return (MuscleGroup) getIntent().getSerializableExtra("extra_preselect_muscle_group");
    }

    @Override
    public final boolean isShowOnlyCardio() {
        return getIntent().getBooleanExtra("extra_show_only_of_type_cardio", false);
    }

    @Override
    public final void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    @OnClick(velrato.android.virtuagym.pro.contrefitness.R.id.fab)
    public void onFabClicked() {
        fabPresenter.onFabClicked();
        // Tapping the FAB counts as having seen the search tooltip, so it is marked with the same
        // key getTooltips uses.
        presenter.tooltipPresenter.markAsSeen("activity_browser_search");
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button)
    public void onAddButtonClicked() {
        // Builds one add request from the current selection and hands it to AddSubscriber. In the
        // workout flow the selected remote ids go to the plan day, with the result passed through
        // InsertResultMapper and SchedulerTransformer; otherwise the interactor adds the items to
        // the flow's calendar day.
        AddSubscriber onAdded = new AddSubscriber(presenter);
        Single addRequest;
        if (presenter.view.isWorkoutFlow()) {
            ActivityBrowserInteractor interactor = presenter.interactor;
            List<ActivityBrowserItem> selectedItems = presenter.selectedItems;
            long planDefinitionLocalId = presenter.view.getPlanDefinitionLocalId();
            int dayId = presenter.view.getPlanDefinitionDayId();
            List<Long> remoteIds = new ArrayList<>();
            // Remote ids are collected in the order the items sit in presenter.selectedItems.
            for (ActivityBrowserItem item : selectedItems) {
                remoteIds.add(Long.valueOf(item.remoteId));
            }
            addRequest = interactor.activityInserter.insertForPlanDefinitionDay(remoteIds, planDefinitionLocalId, dayId)
                    .map(interactor.new InsertResultMapper())
                    .compose(new SchedulerTransformer());
        } else {
            addRequest = presenter.interactor.addToCalendar(presenter.selectedItems, presenter.view.getForDay());
        }
        // The subscription is kept in presenter.subscriptions so onDestroy can drop it along with
        // any pending load.
        presenter.subscriptions.add(addRequest.subscribe(onAdded, new ErrorHandler()));
    }

    @SuppressWarnings("unused")
    @OnClick(velrato.android.virtuagym.pro.contrefitness.R.id.btn_filter_musclegroups)
    public void onMuscleGroupFilterClicked() {
        // Opening either filter counts as having seen the shared filter tooltip.
        presenter.tooltipPresenter.markAsSeen("activity_browser_filter");
        Navigator activityNavigator = presenter.activityNavigator;
        String muscleGroupKey = presenter.interactor.muscleGroupKey;
        // The picker is started with the current key and answers through request code 3 in
        // onActivityResult.
        activityNavigator.startActivityForResult(FilterMuscleGroupActivity.createIntent(activityNavigator.activity, muscleGroupKey), 3,
                ActivityTransition.PUSH_IN_FROM_RIGHT);
    }

    @SuppressWarnings("unused")
    @OnClick(velrato.android.virtuagym.pro.contrefitness.R.id.btn_filter_equipment)
    public void onEquipmentFilterClicked() {
        presenter.tooltipPresenter.markAsSeen("activity_browser_filter");
        Navigator activityNavigator = presenter.activityNavigator;
        String equipmentKey = presenter.interactor.equipmentKey;
        // The picker is started with the current key and answers through request code 2 in
        // onActivityResult.
        activityNavigator.startActivityForResult(FilterEquipmentActivity.createIntent(activityNavigator.activity, equipmentKey), 2,
                ActivityTransition.PUSH_IN_FROM_RIGHT);
    }
}
