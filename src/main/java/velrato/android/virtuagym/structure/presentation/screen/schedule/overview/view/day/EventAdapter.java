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
import android.support.v7.util.DiffUtil;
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
    private static void applyAlpha(EventViewHolder eventViewHolder, float f) {
        View view = eventViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "itemView");
        RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.thumbnail);
        Intrinsics.checkExpressionValueIsNotNull((Object) roundedImageView, "itemView.thumbnail");
        roundedImageView.setAlpha(f);
        View view2 = eventViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view2, "itemView");
        TextView textView = (TextView) view2.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.title");
        textView.setAlpha(f);
        View view3 = eventViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view3, "itemView");
        TextView textView2 = (TextView) view3.findViewById(R.id.subtitle);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "itemView.subtitle");
        textView2.setAlpha(f);
        View view4 = eventViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view4, "itemView");
        TextView textView3 = (TextView) view4.findViewById(R.id.subtitle_right);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "itemView.subtitle_right");
        textView3.setAlpha(f);
    }

    public EventAdapter(ScheduleDayFragment.EventItemClickListener eventItemClickListener) {
        // EventDiffCallback decides which rows count as changed when submitList receives a new
        // list.
        super((DiffUtil.ItemCallback) new EventDiffCallback());
        this.listener = eventItemClickListener;
    }

    @Override
    public final EventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        return new EventViewHolder(RxExtensions.inflate(viewGroup, R.layout.list_schedule_day_event_item));
    }

    @Override
    public final void onBindViewHolder(EventViewHolder eventViewHolder, int i) {
        boolean z = true;
        EventViewHolder eventViewHolder2 = eventViewHolder;
        Intrinsics.checkParameterIsNotNull(eventViewHolder2, "holder");
        Object item = getItem(i);
        Intrinsics.checkExpressionValueIsNotNull(item, "getItem(position)");
        ScheduleEvent scheduleEvent = (ScheduleEvent) item;
        Intrinsics.checkParameterIsNotNull(scheduleEvent, "event");
        View view = eventViewHolder2.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "itemView");
        TextView textView = (TextView) view.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.title");
        textView.setText(scheduleEvent.title);
        View view2 = eventViewHolder2.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view2, "itemView");
        TextView textView2 = (TextView) view2.findViewById(R.id.subtitle);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "itemView.subtitle");
        textView2.setText(scheduleEvent.subtitle);
        View view3 = eventViewHolder2.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view3, "itemView");
        ImageView imageView = (ImageView) view3.findViewById(R.id.done);
        Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "itemView.done");
        // 0 is View.VISIBLE and 8 is View.GONE, so an event that is not done shows no check mark
        // and it takes no space.
        imageView.setVisibility(scheduleEvent.done ? 0 : 8);
        View view4 = eventViewHolder2.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view4, "itemView");
        TextView textView3 = (TextView) view4.findViewById(R.id.subtitle_right);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "itemView.subtitle_right");
        ScheduleEvent scheduleEvent2 = scheduleEvent;
        StringBuilder sb = new StringBuilder();
        // Both ends go through formatTime, which follows the device's 12/24-hour setting. The
        // result reads, for example, "09:00 - 10:00" or "9:00 AM - 10:00 AM".
        sb.append(eventViewHolder2.formatTime(scheduleEvent2.startTime));
        sb.append(" - ");
        sb.append(eventViewHolder2.formatTime(scheduleEvent2.endTime));
        textView3.setText(sb.toString());
        // A new click listener is set on every bind so that a recycled row reports the event it
        // now shows, not the one it showed before.
        eventViewHolder.itemView.setOnClickListener(new EventClickListener(this.listener, scheduleEvent2));
        ImageLoader imageLoader = eventViewHolder2.imageLoader;
        if (imageLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageLoader");
        }
        String str = scheduleEvent2.imageUrl;
        // A custom image, when present, takes priority over imageUrl. Either URL is then passed
        // through the "activity/thumb/hd" thumbnail path.
        String thumbUrl = Virtuagym.getThumbUrl("activity/thumb/hd", scheduleEvent2.hasCustomImage() ? scheduleEvent2.getCustomImageUrl() : str);
        Intrinsics.checkExpressionValueIsNotNull((Object) thumbUrl, "Virtuagym.getThumbUrl(\"a…vity/thumb/hd\", imageUrl)");
        ImageRequest imageRequest = imageLoader.load(thumbUrl).centerCrop().placeholder(R.drawable.event_image_placeholder);
        View view5 = eventViewHolder2.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view5, "itemView");
        imageRequest.into((RoundedImageView) view5.findViewById(R.id.thumbnail));
        // An event counts as full when it is not done, maxParticipants is positive and
        // participantCount equals it. For example, max 20 with 20 participants is full and max 20
        // with 19 is not; a null or 0 max never counts as full.
        boolean z2 = !scheduleEvent2.done && (scheduleEvent2.maxParticipants != null && scheduleEvent2.maxParticipants.intValue() == scheduleEvent2.participantCount && scheduleEvent2.maxParticipants != null && scheduleEvent2.maxParticipants.intValue() > 0);
        // z stays true only when the start is now or later, so an event that started even one
        // second ago clears it.
        if (scheduleEvent2.startTime.getSeconds() < Timestamp.now().getSeconds()) {
            z = false;
        }
        // The row is dimmed when the event is full or has started. Both alpha values are set
        // explicitly because a recycled row may still carry the previous event's opacity.
        if (z2 || !z) {
            applyAlpha(eventViewHolder2, 0.3f);
        } else {
            applyAlpha(eventViewHolder2, 1.0f);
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
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "itemView");
            java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(view.getContext());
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
