/*
 * Turns the events the server sent for a day into the list the day page shows: in the order in
 * which they start.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.interactor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Func1;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;

public final class EventsFilter implements Func1<List<ScheduleEvent>, List<ScheduleEvent>> {

    public EventsFilter(ScheduleInteractor interactor) {
    }

    @Override
    public List<ScheduleEvent> call(List<ScheduleEvent> events) {
        List<ScheduleEvent> filteredList = new ArrayList<>(events);
        Collections.sort(filteredList, new Comparator<ScheduleEvent>() {
            @Override
            public int compare(ScheduleEvent first, ScheduleEvent second) {
                return Long.compare(first.startTime.getMillis(), second.startTime.getMillis());
            }
        });
        return filteredList;
    }
}
