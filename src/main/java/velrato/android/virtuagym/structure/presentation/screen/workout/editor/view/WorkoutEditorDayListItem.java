/*
 * A day of a plan: its id, and its position among the days, counted from 1.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view;

import velrato.android.common.structure.presentation.adapter.SelectableItem;

public class WorkoutEditorDayListItem implements SelectableItem {

    public final int id;
    public final int position;
    public boolean selected;

    public WorkoutEditorDayListItem(int id, int position) {
        this(id, position, false);
    }

    public WorkoutEditorDayListItem(int id, int position, boolean selected) {
        this.id = id;
        this.position = position;
        this.selected = selected;
    }
}
