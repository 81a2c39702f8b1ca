/*
 * Reads a plan's activities as list rows by day id: linked activities form a group with the
 * activity that follows them. The rows arrive on the main thread.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.a;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import velrato.android.common.structure.domain.db.d.ActivityDataMapper;
import velrato.android.common.structure.domain.model.d.WorkoutActivity;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.SelectableItem;

public class RetrieveInteractor {

    private final ActivityDataMapper activityDataMapper;

    @Inject
    public RetrieveInteractor(ActivityDataMapper activityDataMapper) {
        this.activityDataMapper = activityDataMapper;
    }

    /**
     * Single.fromCallable defers the database read until subscription, and each subscription reads
     * afresh.
     */
    public Single<LinkedHashMap<Integer, List<SelectableItem>>> retrieve(final long planDefinitionLocalId) {
        return RxExtensions.applySchedulers(Single.fromCallable(new Callable<LinkedHashMap<Integer, List<SelectableItem>>>() {
            @Override
            public LinkedHashMap<Integer, List<SelectableItem>> call() {
                // A LinkedHashMap keeps the days in the order the mapper returns them.
                LinkedHashMap<Integer, List<SelectableItem>> days = new LinkedHashMap<>();
                for (Map.Entry<Integer, List<WorkoutActivity>> day : activityDataMapper.findByPlanDefinition(planDefinitionLocalId).entrySet()) {
                    List<SelectableItem> items = new ArrayList<>();
                    // Collects the current run of linked activities until one closes it.
                    ArrayList<WorkoutActivityItem> linked = new ArrayList<>();
                    List<WorkoutActivity> activities = day.getValue();
                    for (int i = 0; i < activities.size(); i++) {
                        linked.add(new WorkoutActivityItem(activities.get(i)));
                        // An activity closes the run if it is not linked or is the day's last:
                        // flags [true, true, false, false] give a group of three and then a single
                        // row.
                        if (!activities.get(i).linked || i == activities.size() - 1) {
                            // A run of one becomes a plain row, never a one-member group.
                            items.add(linked.size() == 1 ? linked.get(0) : new WorkoutActivityGroup(linked));
                            // A new list is started so the next run is not added into the list
                            // just handed to the group.
                            linked = new ArrayList<>();
                        }
                    }
                    // A day without activities still gets an entry, with an empty row list.
                    days.put(day.getKey(), items);
                }
                return days;
            }
        }));
    }
}
