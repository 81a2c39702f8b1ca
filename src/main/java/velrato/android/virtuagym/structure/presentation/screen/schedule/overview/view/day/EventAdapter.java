/*
 * Binds ScheduleEvent items to rows of a RecyclerView and forwards row clicks to the
 * EventItemClickListener given at construction. Each row shows the title, subtitle, a done mark, a
 * localized "start - end" time range and a cropped thumbnail. As a ListAdapter it diffs each
 * submitted list with EventDiffCallback, so ScheduleDayFragment.showEvents only hands over whole
 * lists. Rows for events that are full or have already started are dimmed to 0.3 opacity. Each
 * view holder receives its ImageLoader by injection and formats times with the device's time
 * format.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day;

import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.common.structure.presentation.progresstracker.tracker.ProgressTracker;
import velrato.android.common.structure.presentation.widget.image.RoundedImageView;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;

import java.text.DateFormat;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class EventAdapter extends ListAdapter<ScheduleEvent, EventAdapter.EventViewHolder> {

    /**
     * The listener is captured once, at construction. ScheduleDayFragment builds the adapter after
     * onAttach, so it passes the listener taken from the host, and clearing the fragment's own
     * field on detach does not reach this copy.
     */
    private final ScheduleDayFragment.EventItemClickListener listener;

    /**
     * Sets the same opacity on the thumbnail, the title and both subtitles. The done icon is not
     * touched, so a done event's check mark stays fully opaque.
     */
    private static void applyAlpha(EventViewHolder holder, float alpha) {
        RoundedImageView thumbnail = (RoundedImageView) holder.itemView.findViewById(R.id.thumbnail);
        Intrinsics.checkExpressionValueIsNotNull(thumbnail, "itemView.thumbnail");
        thumbnail.setAlpha(alpha);
        TextView title = (TextView) holder.itemView.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(title, "itemView.title");
        title.setAlpha(alpha);
        TextView subtitle = (TextView) holder.itemView.findViewById(R.id.subtitle);
        Intrinsics.checkExpressionValueIsNotNull(subtitle, "itemView.subtitle");
        subtitle.setAlpha(alpha);
        TextView subtitleRight = (TextView) holder.itemView.findViewById(R.id.subtitle_right);
        Intrinsics.checkExpressionValueIsNotNull(subtitleRight, "itemView.subtitle_right");
        subtitleRight.setAlpha(alpha);
    }

    public EventAdapter(ScheduleDayFragment.EventItemClickListener eventItemClickListener) {
        // EventDiffCallback decides which rows count as changed when submitList receives a new
        // list.
        super(new EventDiffCallback());
        this.listener = eventItemClickListener;
    }

    @Override
    public final EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new EventViewHolder(RxExtensions.inflate(parent, R.layout.list_schedule_day_event_item));
    }

    @Override
    public final void onBindViewHolder(EventViewHolder holder, int position) {
        boolean notStarted = true;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        ScheduleEvent scheduleEvent = getItem(position);
        Intrinsics.checkExpressionValueIsNotNull(scheduleEvent, "getItem(position)");
        Intrinsics.checkParameterIsNotNull(scheduleEvent, "event");
        TextView title = (TextView) holder.itemView.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(title, "itemView.title");
        title.setText(scheduleEvent.title);
        TextView subtitle = (TextView) holder.itemView.findViewById(R.id.subtitle);
        Intrinsics.checkExpressionValueIsNotNull(subtitle, "itemView.subtitle");
        subtitle.setText(scheduleEvent.subtitle);
        ImageView done = (ImageView) holder.itemView.findViewById(R.id.done);
        Intrinsics.checkExpressionValueIsNotNull(done, "itemView.done");
        // An event that is not done shows no check mark, and it takes no space.
        done.setVisibility(scheduleEvent.done ? View.VISIBLE : View.GONE);
        TextView subtitleRight = (TextView) holder.itemView.findViewById(R.id.subtitle_right);
        Intrinsics.checkExpressionValueIsNotNull(subtitleRight, "itemView.subtitle_right");
        StringBuilder sb = new StringBuilder();
        // Both ends go through formatTime, which follows the device's 12/24-hour setting. The
        // result reads, for example, "09:00 - 10:00" or "9:00 AM - 10:00 AM".
        sb.append(holder.formatTime(scheduleEvent.startTime));
        sb.append(" - ");
        sb.append(holder.formatTime(scheduleEvent.endTime));
        subtitleRight.setText(sb.toString());
        // A new click listener is set on every bind so that a recycled row reports the event it
        // now shows, not the one it showed before.
        holder.itemView.setOnClickListener(new EventClickListener(this.listener, scheduleEvent));
        ImageLoader imageLoader = holder.imageLoader;
        if (imageLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageLoader");
        }
        String imageUrl = scheduleEvent.imageUrl;
        // A custom image, when present, takes priority over imageUrl. Either URL is then passed
        // through the "activity/thumb/hd" thumbnail path.
        String thumbUrl = Virtuagym.getThumbUrl("activity/thumb/hd", scheduleEvent.hasCustomImage() ? scheduleEvent.getCustomImageUrl() : imageUrl);
        Intrinsics.checkExpressionValueIsNotNull(thumbUrl, "Virtuagym.getThumbUrl(\"a…vity/thumb/hd\", imageUrl)");
        ImageRequest imageRequest = imageLoader.load(thumbUrl).centerCrop().placeholder(R.drawable.event_image_placeholder);
        imageRequest.into((RoundedImageView) holder.itemView.findViewById(R.id.thumbnail));
        // An event counts as full when it is not done, maxParticipants is positive and
        // participantCount equals it. For example, max 20 with 20 participants is full and max 20
        // with 19 is not; a null or 0 max never counts as full.
        boolean full = !scheduleEvent.done && (scheduleEvent.maxParticipants != null && scheduleEvent.maxParticipants.intValue() == scheduleEvent.participantCount && scheduleEvent.maxParticipants != null && scheduleEvent.maxParticipants.intValue() > 0);
        // notStarted stays true only when the start is now or later, so an event that started even one
        // second ago clears it.
        if (scheduleEvent.startTime.getSeconds() < Timestamp.now().getSeconds()) {
            notStarted = false;
        }
        // The row is dimmed when the event is full or has started. Both alpha values are set
        // explicitly because a recycled row may still carry the previous event's opacity.
        if (full || !notStarted) {
            applyAlpha(holder, 0.3f);
        } else {
            applyAlpha(holder, 1.0f);
        }
    }

    public final class EventViewHolder extends RecyclerView.ViewHolder {
        @Inject
        public ImageLoader imageLoader;
        public ProgressTracker progressTracker;

        /**
         * The format comes from the item view's context, so it follows the user's system time
         * setting.
         */
        final String formatTime(Timestamp timestamp) {
            java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this.itemView.getContext());
            if (timestamp == null) {
                Intrinsics.throwNpe();
            }
            return timeFormat.format(timestamp.toDate());
        }

        public EventViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            // Injection runs in the constructor, so imageLoader is set before onBindViewHolder
            // reads it.
            ComponentProvider.getComponent(view).inject(this);
        }
    }
}
