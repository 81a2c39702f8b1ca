/*
 * Reports a tap on an event row to the listener, with the event the row shows.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day;

import android.view.View;

import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;

public class EventClickListener implements View.OnClickListener {

    private final ScheduleDayFragment.EventItemClickListener listener;
    private final ScheduleEvent event;

    public EventClickListener(ScheduleDayFragment.EventItemClickListener listener, ScheduleEvent event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        listener.onEventClicked(event);
    }
}
