/*
 * The plan editor's days: the day tabs (the days, then the add-day tab), the selected day, and by
 * day id the rows shown and the stored activities.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import velrato.android.common.structure.domain.model.d.WorkoutActivity;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayListItem;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.a.ModifyModePresenter;

/**
 * The maps are keyed by day id, while selectedDayIndex and dayItems use tab positions; the owner
 * fills dayItems directly.
 */
public class DaysInteractor {

    /**
     * Day tabs first and the add-day tab last; other code relies on that tab being the final
     * entry.
     */
    public final List<SelectableItem> dayItems = new ArrayList<>();
    public final Map<Integer, List<WorkoutActivity>> activitiesByDay = new HashMap<>();
    /**
     * Keeps insertion order, so days stay in the order they were loaded.
     */
    public final LinkedHashMap<Integer, List<SelectableItem>> selectableByDay = new LinkedHashMap<>();
    /**
     * Starts at 0, the first tab, until selectDay is called.
     */
    private int selectedDayIndex;
    private final ModifyModePresenter modifyModePresenter;

    @Inject
    public DaysInteractor(ModifyModePresenter modifyModePresenter) {
        this.modifyModePresenter = modifyModePresenter;
    }

    /**
     * Replaces both maps wholesale; dayItems and the selected index are left as they were.
     */
    public void updateDays(LinkedHashMap<Integer, List<SelectableItem>> selectables,
                           LinkedHashMap<Integer, List<WorkoutActivity>> daysWithActivities) {
        selectableByDay.clear();
        selectableByDay.putAll(selectables);
        activitiesByDay.clear();
        activitiesByDay.putAll(daysWithActivities);
    }

    public int getSelectedDayIndex() {
        return selectedDayIndex;
    }

    public void selectDay(int index) {
        selectedDayIndex = index;
        // Sets the flag on each day tab and clears it on the rest, so at most one is selected; an
        // index outside the days leaves none selected.
        for (int i = 0; i < dayItems.size(); i++) {
            if (dayItems.get(i) instanceof WorkoutEditorDayListItem) {
                ((WorkoutEditorDayListItem) dayItems.get(i)).selected = i == index;
            }
        }
    }

    /** The index of the last day; the add-day tab follows it. */
    public int getLastDayIndex() {
        // With three days plus the add tab, size 4 gives index 2; an empty list gives -1.
        return dayItems.size() - 2;
    }

    /** The days can be switched while no rows are being modified. */
    public boolean isDayNavigationEnabled() {
        return !modifyModePresenter.active;
    }

    public List<SelectableItem> getSelectedDayActivities() {
        // The selected index must point at a day tab: the add tab is not a
        // WorkoutEditorDayListItem and the cast would throw.
        int dayId = ((WorkoutEditorDayListItem) dayItems.get(selectedDayIndex)).id;
        // Stores a new empty list for a day without rows, so later additions to the returned list
        // stay in the map.
        if (!selectableByDay.containsKey(dayId)) {
            selectableByDay.put(dayId, new ArrayList<SelectableItem>());
        }
        return selectableByDay.get(dayId);
    }

    public List<WorkoutActivity> getActivitiesForDay(int dayId) {
        // Same lazy creation as above: the caller always gets the stored list, never a detached
        // copy.
        if (!activitiesByDay.containsKey(dayId)) {
            activitiesByDay.put(dayId, new ArrayList<WorkoutActivity>());
        }
        return activitiesByDay.get(dayId);
    }
}
