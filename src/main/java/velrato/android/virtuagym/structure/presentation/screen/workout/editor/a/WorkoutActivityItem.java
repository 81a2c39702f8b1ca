/*
 * A single activity of the plan editor's list.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.a;

import velrato.android.common.structure.domain.model.d.WorkoutActivity;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ActivityModel;

/**
 * Wraps one WorkoutActivity as a list row that carries its own selection flag.
 */
public class WorkoutActivityItem extends ActivityModel implements SelectableActivity {

    /**
     * False when created, so freshly loaded rows start unselected.
     */
    private boolean selected;

    public WorkoutActivityItem(WorkoutActivity activity) {
        super(activity);
    }

    /**
     * Read through the wrapped activity each time, so it reflects that object's current id.
     */
    public Long getActivityId() {
        return activity.localId;
    }

    public Long getPlanDefinitionLocalId() {
        return activity.planDefinitionLocalId;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
