/*
 * Puts a plan on the calendar once: its days on the days from the chosen date on.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.detail.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import rx.Single;
import rx.functions.Func1;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.db.d.ActivityDataMapper;
import velrato.android.common.structure.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;

public class ScheduleWorkoutOnce {

    public final PlanDefinitionRepository planDefinitionRepository;
    private final ActivityDataMapper activityDataMapper;

    @Inject
    public ScheduleWorkoutOnce(PlanDefinitionRepository planDefinitionRepository, ActivityDataMapper activityDataMapper) {
        this.planDefinitionRepository = planDefinitionRepository;
        this.activityDataMapper = activityDataMapper;
    }

    /** Schedules the stored plan; emits the number of calendar activities. */
    public class ScheduleOnceFunction implements Func1<PlanDefinition, Single<Integer>> {

        /**
         * Its localId names the plan that gets scheduled. The plan passed to call only decides how
         * many dates there are.
         */
        private final PlanDefinition planDefinition;
        /**
         * The date of the first scheduled day.
         */
        private final Timestamp date;

        public ScheduleOnceFunction(PlanDefinition planDefinition, Timestamp date) {
            this.planDefinition = planDefinition;
            this.date = date;
        }

        /**
         * This must be called with the stored plan, whose daysWithActivities sets the count of
         * dates.
         */
        @Override
        public Single<Integer> call(PlanDefinition stored) {
            List<Timestamp> dates = new ArrayList<>();
            // A Calendar in the default time zone is used. Adding calendar days keeps the same
            // local time of day across daylight-saving changes, which adding a fixed 86,400,000 ms
            // would not.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getMillis());
            // One date is made per day with activities. Three days from date D give D, D+1 and
            // D+2; zero days give an empty list.
            for (int day = 0; day < stored.daysWithActivities.size(); day++) {
                dates.add(Timestamp.fromMillis(calendar.getTimeInMillis()));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Scheduling is handed to activityDataMapper with the plan's local id and the dates,
            // and its Single is returned as is.
            return activityDataMapper.schedule(planDefinition.localId, dates);
        }
    }
}
