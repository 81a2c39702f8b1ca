/*
 * Makes new, not yet stored activities.
 */
package velrato.android.common.structure.domain.model.d.a;

import javax.inject.Inject;

import velrato.android.common.structure.domain.model.d.WorkoutActivity;

public class ActivityFactory {

    @Inject
    public ActivityFactory() {
    }

    /** A copy of the activity for the day of the plan. */
    public WorkoutActivity createCopy(WorkoutActivity activity, Long planDefinitionLocalId, int dayId) {
        WorkoutActivity copy = new WorkoutActivity();
        copy.definitionRemoteId = activity.definitionRemoteId;
        copy.name = activity.name;
        copy.duration = activity.duration;
        copy.position = activity.position;
        copy.linked = activity.linked;
        copy.planDefinitionLocalId = planDefinitionLocalId;
        copy.dayId = dayId;
        return copy;
    }
}
