/*
 * Tells the event list which rows stand for the same event (same id) and which of them show
 * something else now.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import java.util.Objects;

import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;

/**
 * DiffUtil first calls areItemsTheSame to pair old and new rows. It calls areContentsTheSame only
 * for the pairs it finds, to decide whether a paired row must be bound again.
 */
public class EventDiffCallback extends DiffUtil.ItemCallback<ScheduleEvent> {

    @Override
    public boolean areItemsTheSame(ScheduleEvent oldItem, ScheduleEvent newItem) {
        // Identity rests on the id alone. An event that keeps its id but gets a new title or time
        // is one row that changed, so it is rebound in place rather than removed and inserted.
        return oldItem.id == newItem.id;
    }

    @Override
    public boolean areContentsTheSame(ScheduleEvent oldItem, ScheduleEvent newItem) {
        // Times are compared as millis, so two timestamp objects for the same instant count as
        // equal. TextUtils.equals and Objects.equals treat two nulls as equal. startTime and
        // endTime must be non-null in both events, or getMillis throws.
        return TextUtils.equals(oldItem.title, newItem.title)
                && TextUtils.equals(oldItem.subtitle, newItem.subtitle)
                && oldItem.done == newItem.done
                && oldItem.startTime.getMillis() == newItem.startTime.getMillis()
                && oldItem.endTime.getMillis() == newItem.endTime.getMillis()
                && TextUtils.equals(oldItem.imageUrl, newItem.imageUrl)
                && TextUtils.equals(oldItem.customImageUrl, newItem.customImageUrl)
                && Objects.equals(oldItem.maxParticipants, newItem.maxParticipants)
                && oldItem.participantCount == newItem.participantCount;
    }
}
