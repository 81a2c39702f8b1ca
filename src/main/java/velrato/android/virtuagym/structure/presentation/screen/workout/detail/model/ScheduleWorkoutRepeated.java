/*
 * Puts a plan on the calendar on the chosen weekdays of a date range, its days in turn.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.detail.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Single;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.db.d.ActivityDataMapper;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;
import velrato.android.common.structure.extensions.RxExtensions;

/**
 * Expands a date range into concrete dates on the chosen weekdays and hands them, with the plan's
 * local id, to the activity mapper in a single call.
 */
public class ScheduleWorkoutRepeated {

    private final ActivityDataMapper activityDataMapper;

    @Inject
    public ScheduleWorkoutRepeated(ActivityDataMapper activityDataMapper) {
        this.activityDataMapper = activityDataMapper;
    }

    /** Emits the number of calendar activities; weekdays are Calendar.DAY_OF_WEEK values. */
    public Single<Integer> schedule(PlanDefinition planDefinition, Timestamp startDate, Timestamp endDate, Set<Integer> weekdays) {
        List<Timestamp> dates = new ArrayList<>();
        // Calendar.getInstance uses the device's default time zone, so each date's weekday is
        // judged in local time.
        Calendar calendar = Calendar.getInstance();
        // Steps one calendar day at a time from the start instant, keeping its time of day: a
        // Monday 08:00 start with a next-Monday 07:00 end yields Monday to Sunday, because the
        // next Monday 08:00 is past the end.
        for (calendar.setTimeInMillis(startDate.getMillis()); calendar.getTimeInMillis() <= endDate.getMillis();
             calendar.add(Calendar.DAY_OF_MONTH, 1)) {
            // An empty weekday set, or an end before the start, leaves the list empty.
            if (weekdays.contains(calendar.get(Calendar.DAY_OF_WEEK))) {
                dates.add(Timestamp.fromMillis(calendar.getTimeInMillis()));
            }
        }
        // The dates are built at once on the caller's thread; only the mapper's work goes through
        // applySchedulers.
        return RxExtensions.applySchedulers(activityDataMapper.schedule(planDefinition.localId, dates));
    }
}
