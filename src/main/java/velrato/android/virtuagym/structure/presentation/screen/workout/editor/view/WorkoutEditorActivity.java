/*
 * The plan editor: the plan's details, its day tabs and the chosen day's activities, which can be
 * selected and then grouped, ungrouped, deleted or copied to a day. WorkoutEditorPresenter drives
 * it; the activity makes the presenter and injects it.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.domain.model.d.WorkoutActivity;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.common.structure.presentation.widget.tooltip.TooltipPresenter;
import velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ActivityModel;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.WorkoutActivityAdapter;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ViewHolderFactory;
import velrato.android.ui.activity.presentation.widget.activity.listitem.group.ActivityListItemGroup;
import velrato.android.ui.activity.presentation.widget.activity.listitem.group.GroupedActivityListItem;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.SelectableActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.WorkoutActivityGroup;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.WorkoutActivityItem;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.b.WorkoutEditorPresenter;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.a.ModifyModePresenter;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.a.ModifyModeView;

/**
 * Acts as view for both presenters and as listener for the list, its rows and groups; every
 * callback forwards to WorkoutEditorPresenter.
 */
public class WorkoutEditorActivity extends BaseActivity implements WorkoutEditorView, ModifyModeView,
        TooltipPresenter.TooltipProvider, View.OnClickListener, ActivityListItemViewHolder.Listener,
        ActivityListItemViewHolder.SelectionListener,
        ActivityListItemGroup.ClickListener<ActivityModel, GroupedActivityListItem<? extends ActivityModel>> {

    /**
     * The plan id travels in the launch intent under this key.
     */
    private static final String EXTRA_PLAN_LOCAL_ID = "extra_plan_local_id";
    /**
     * Also used by getTooltips and by onClick, which marks it seen.
     */
    private static final String TOOLTIP_CHECKBOX = "workout_edit_checkbox";

    @Inject
    public ModifyModePresenter modifyModePresenter;
    @Inject
    public TooltipPresenter tooltipPresenter;

    /**
     * Created by hand in onCreate and then member-injected, not constructor-injected.
     */
    private WorkoutEditorPresenter presenter;
    private WorkoutActivityAdapter adapter;

    public static Intent createIntent(Context context, long planLocalId) {
        return new Intent(context, WorkoutEditorActivity.class).putExtra(EXTRA_PLAN_LOCAL_ID, planLocalId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_editor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        displayBackArrow(toolbar);

        // The activity is injected first so modifyModePresenter exists before it is wired to the
        // presenter below.
        ActivityComponent component = ComponentProvider.getComponent(this);
        component.inject(this);
        presenter = new WorkoutEditorPresenter();
        component.inject(presenter);
        // The view and listener must be attached before loadPlan, so modify mode changes from the
        // first load reach both.
        modifyModePresenter.view = this;
        modifyModePresenter.addListener(presenter);

        // This activity serves as row click listener, selection listener and group item click
        // listener at once.
        adapter = new WorkoutActivityAdapter(new ViewHolderFactory().setListener(this).setSelectionListener(this), this);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // One listener serves all seven buttons; onClick tells them apart by id.
        for (int id : new int[]{R.id.previous_day, R.id.next_day, R.id.select_all, R.id.group, R.id.ungroup, R.id.copy, R.id.delete}) {
            findViewById(id).setOnClickListener(this);
        }
        presenter.loadPlan();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any button other than day navigation belongs to the edit mode the tooltip points at.
        if (id != R.id.previous_day && id != R.id.next_day) {
            // the tooltip points at the edit mode, whose actions are these buttons
            tooltipPresenter.markAsSeen(TOOLTIP_CHECKBOX);
        }
        if (id == R.id.previous_day || id == R.id.next_day) {
            // Moves one tab left or right of the selected tab.
            int index = presenter.daysInteractor.getSelectedDayIndex() + (id == R.id.next_day ? 1 : -1);
            List<SelectableItem> dayItems = presenter.daysInteractor.dayItems;
            // Moving right from the last day lands on the add tab, which fails the instanceof
            // check and is ignored: in [D1, D2, Add] with D2 selected, index 2 does nothing.
            if (index >= 0 && dayItems.get(index) instanceof WorkoutEditorDayListItem) {
                presenter.selectDay((WorkoutEditorDayListItem) dayItems.get(index));
            }
        } else if (id == R.id.select_all) {
            // The checkbox has already toggled when onClick runs, so its new state decides select
            // or deselect.
            if (((CheckBox) view).isChecked()) {
                presenter.selectAll();
            } else {
                presenter.deselectAll();
            }
        } else if (id == R.id.group) {
            presenter.groupSelectedActivities();
        } else if (id == R.id.ungroup) {
            presenter.ungroupSelectedActivities();
        } else if (id == R.id.delete) {
            presenter.deleteSelected();
        } else {
            // Only R.id.copy is left among the registered ids.
            showCopyDialog();
        }
    }

    /** Asks for the day, then copies the selected activities to its end. */
    private void showCopyDialog() {
        // days and labels are filled in step, so the dialog's position which maps straight to
        // days.get(which).
        final List<WorkoutEditorDayListItem> days = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (SelectableItem item : presenter.daysInteractor.dayItems) {
            if (item instanceof WorkoutEditorDayListItem) {
                days.add((WorkoutEditorDayListItem) item);
                // Numbers each label by its count among day tabs, so the second day gets 2.
                labels.add(getString(R.string.workoutdetails_day, days.size()));
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.workout_editor_copy_to)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<WorkoutActivity> activities = new ArrayList<>();
                        // The selection is read when a day is picked, not when the dialog opened.
                        for (WorkoutActivityItem item : presenter.getSelectedActivities()) {
                            activities.add(item.activity);
                        }
                        // Leaves modify mode only after the copy succeeds; failures go to a new
                        // ErrorHandler and the subscription is not kept.
                        presenter.copyActivitiesToDay(activities, days.get(which).id).subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer copied) {
                                modifyModePresenter.exitModifyMode();
                            }
                        }, new ErrorHandler());
                    }
                })
                .show();
    }

    @Override
    public void onActivityClicked(ActivityListItem activityListItem) {
        // Ungrouped rows built by RetrieveInteractor are WorkoutActivityItem, which is what this
        // cast expects.
        presenter.openActivity((WorkoutActivityItem) activityListItem);
    }

    @Override
    public void onActivityItemClicked(GroupedActivityListItem<? extends ActivityModel> group, int position) {
        // position indexes the group's own member list.
        presenter.openActivity((WorkoutActivityItem) group.items.get(position));
    }

    @Override
    public void onActivityItemSelectionChanged(ActivityListItem activityListItem, boolean selected) {
        // A group is selected or cleared as a whole; any other row is selected or cleared on its
        // own.
        if (activityListItem instanceof WorkoutActivityGroup) {
            presenter.setActivityGroupSelected((WorkoutActivityGroup) activityListItem, selected);
        } else if (selected) {
            presenter.selectActivity((SelectableActivity) activityListItem);
        } else {
            presenter.deselectActivity((SelectableActivity) activityListItem);
        }
    }

    @Override
    public ArrayList<Tooltip> getTooltips() {
        ArrayList<Tooltip> tooltips = new ArrayList<>();
        // Anchored at the modify mode view, which onClick treats as the edit mode the tooltip
        // describes.
        tooltips.add(new Tooltip(TOOLTIP_CHECKBOX, getString(R.string.tooltip_workout_edit_checkbox),
                findViewById(R.id.modify_mode), TooltipView.Position.BOTTOM, true));
        return tooltips;
    }

    @Override
    public long getPlanLocalId() {
        // Gives 0 when the intent lacks the extra.
        return getIntent().getLongExtra(EXTRA_PLAN_LOCAL_ID, 0);
    }

    @Override
    public void setTitle(String title) {
        // The cast picks Activity.setTitle(CharSequence); without it this method would call itself
        // forever.
        setTitle((CharSequence) title);
    }

    /**
     * The view found must be a TextView or the cast throws.
     */
    private void setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    private void setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so hidden views take no layout space.
        findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPlanName(String name) {
        setText(R.id.plan_name, name);
    }

    @Override
    public void setPlanDescription(String description) {
        setText(R.id.plan_description, description);
    }

    @Override
    public void setPlanLevel(int level) {
        // level is used straight as an array index and must lie within the levels array, or it
        // throws ArrayIndexOutOfBoundsException.
        setText(R.id.plan_level, getResources().getStringArray(R.array.workout_plan_levels)[level]);
    }

    @Override
    public void setPlanType(int type) {
        // Same rule: type must be a valid index into the types array.
        setText(R.id.plan_type, getResources().getStringArray(R.array.workout_plan_types)[type]);
    }

    @Override
    public void setPlanLength(int length) {
        // Same rule: length must be a valid index into the lengths array.
        setText(R.id.plan_length, getResources().getStringArray(R.array.workout_plan_lengths)[length]);
    }

    @Override
    public void setDayLabel(String label) {
        setText(R.id.day_label, label);
    }

    /** One tab per day, named by its position, and the add-day tab. */
    @Override
    public void setDayItems(List<SelectableItem> dayItems) {
        ViewGroup tabs = findViewById(R.id.day_items);
        // Rebuilds every tab from scratch on each call, dropping the old buttons and listeners.
        tabs.removeAllViews();
        for (final SelectableItem item : dayItems) {
            Button tab = new Button(this);
            if (item instanceof WorkoutEditorDayListItem) {
                // Uses the item's position field, not its index in dayItems.
                tab.setText(getString(R.string.workoutdetails_day, ((WorkoutEditorDayListItem) item).position));
                // The selected state is copied at build time; a later selectDay only shows once
                // this method runs again.
                tab.setSelected(((WorkoutEditorDayListItem) item).selected);
            } else {
                tab.setText(R.string.workout_editor_add_day);
            }
            // The listener captures this tab's item, so a day tab selects that day and the add tab
            // adds one.
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item instanceof WorkoutEditorDayListItem) {
                        presenter.selectDay((WorkoutEditorDayListItem) item);
                    } else {
                        presenter.addDay();
                    }
                }
            });
            tabs.addView(tab);
        }
    }

    /**
     * Scrolls the tab strip fully to the right, where the newest day and the add tab sit.
     */
    @Override
    public void scrollToLastDay() {
        ((HorizontalScrollView) findViewById(R.id.day_scroll)).fullScroll(View.FOCUS_RIGHT);
    }

    @Override
    public void setPreviousDayEnabled(boolean enabled) {
        findViewById(R.id.previous_day).setEnabled(enabled);
    }

    @Override
    public void setNextDayEnabled(boolean enabled) {
        findViewById(R.id.next_day).setEnabled(enabled);
    }

    @Override
    public void setActivities(List<SelectableItem> activities) {
        // Replaces the adapter's rows with the given list.
        adapter.setItems(activities);
    }

    @Override
    public void refreshSelection() {
        // Rebinds every row so each one shows its current selection flag.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        setVisible(R.id.loader, false);
    }

    @Override
    public void showActivities() {
        // The list and the empty view are shown one at a time.
        setVisible(R.id.list, true);
        setVisible(R.id.empty, false);
    }

    @Override
    public void showEmptyState() {
        setVisible(R.id.list, false);
        setVisible(R.id.empty, true);
    }

    @Override
    public void showActions() {
        setVisible(R.id.actions, true);
    }

    @Override
    public void hideActions() {
        setVisible(R.id.actions, false);
    }

    @Override
    public void showModifyMode() {
        setVisible(R.id.modify_mode, true);
    }

    @Override
    public void hideModifyMode() {
        setVisible(R.id.modify_mode, false);
    }

    /**
     * setChecked does not fire the OnClickListener, so syncing the checkbox here does not call
     * selectAll or deselectAll.
     */
    @Override
    public void setSelectAllChecked(boolean checked) {
        ((CheckBox) findViewById(R.id.select_all)).setChecked(checked);
    }

    @Override
    public void setGroupActionVisible(boolean visible) {
        // Shows or hides the group button by the same GONE rule as the other actions.
        setVisible(R.id.group, visible);
    }
}
