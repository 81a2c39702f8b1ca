/*
 * Linked activities of the plan editor's list, selected together.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.a;

import java.util.ArrayList;

import velrato.android.ui.activity.presentation.widget.activity.listitem.group.GroupedActivityListItem;

/**
 * Selection lives in the inherited selected field; this class only lets the Selectable contract
 * write it.
 */
public class WorkoutActivityGroup extends GroupedActivityListItem<WorkoutActivityItem> implements SelectableActivity {

    public WorkoutActivityGroup(ArrayList<WorkoutActivityItem> activities) {
        super(activities);
    }

    @Override
    public void setSelected(boolean selected) {
        // Sets the group's flag only; the member rows' own flags are not touched here.
        this.selected = selected;
    }
}
