/*
 * Links an activity of a plan day to the next one, or unlinks it, in the database.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

import javax.inject.Inject;

import rx.Single;
import velrato.android.common.structure.domain.db.d.ActivityDataMapper;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ActivityModel;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.WorkoutActivityItem;

/**
 * Both methods pass the activity's local id to ActivityDataMapper.setLinked and return its Integer
 * result.
 */
public class ActivityLinkInteractor {

    private final ActivityDataMapper activityDataMapper;

    @Inject
    public ActivityLinkInteractor(ActivityDataMapper activityDataMapper) {
        this.activityDataMapper = activityDataMapper;
    }

    public Single<Integer> link(WorkoutActivityItem item) {
        // Sets the flag that makes this activity report isLinked as true.
        return activityDataMapper.setLinked(item.activity.localId, true);
    }

    public Single<Integer> unlink(ActivityListItem item) {
        // Casts the item to ActivityModel, so any other ActivityListItem throws ClassCastException
        // here.
        return activityDataMapper.setLinked(((ActivityModel) item).activity.localId, false);
    }
}
