/*
 * A plan activity as a row of an activity list.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model;

import velrato.android.common.structure.domain.model.d.WorkoutActivity;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem;

/**
 * Wraps a WorkoutActivity. The row's name and its link flag come straight from it.
 */
public class ActivityModel implements ActivityListItem, SelectableItem {

    public final WorkoutActivity activity;

    public ActivityModel(WorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return activity.name;
    }

    @Override
    public boolean isSelected() {
        // Always false, so a bound row's check box starts unchecked.
        return false;
    }

    @Override
    public boolean isLinked() {
        // Reflects the flag that ActivityLinkInteractor stores for this activity.
        return activity.linked;
    }
}
