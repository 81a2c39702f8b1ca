/*
 * Loads the edited plan and deletes activities of it; the results arrive on the main thread.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.a;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Single;
import velrato.android.common.structure.domain.db.d.ActivityDataMapper;
import velrato.android.common.structure.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.common.structure.domain.model.d.WorkoutActivity;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;
import velrato.android.common.structure.extensions.RxExtensions;

/**
 * Both calls return Singles passed through applySchedulers; nothing here keeps state between
 * calls.
 */
public class WorkoutEditorModel {

    private final PlanDefinitionRepository planDefinitionRepository;
    private final ActivityDataMapper activityDataMapper;

    @Inject
    public WorkoutEditorModel(PlanDefinitionRepository planDefinitionRepository, ActivityDataMapper activityDataMapper) {
        this.planDefinitionRepository = planDefinitionRepository;
        this.activityDataMapper = activityDataMapper;
    }

    /**
     * Looks the plan up by its local id in the plan repository.
     */
    public Single<PlanDefinition> loadPlan(long localId) {
        return RxExtensions.applySchedulers(planDefinitionRepository.findByLocalId(localId));
    }

    /**
     * Unwraps each row to its activity, keeping their order; an empty list is still passed to the
     * mapper.
     */
    public Single<Integer> deleteActivities(List<WorkoutActivityItem> items) {
        List<WorkoutActivity> activities = new ArrayList<>();
        for (WorkoutActivityItem item : items) {
            activities.add(item.activity);
        }
        // Emits whatever Integer the mapper's delete emits.
        return RxExtensions.applySchedulers(activityDataMapper.delete(activities));
    }
}
