/*
 * The rows of a plan's activity list: day headers, single activities and groups of activities.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.library.ui.activity.R;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ViewHolderFactory;
import velrato.android.ui.activity.presentation.widget.activity.listitem.group.ActivityListItemGroup;
import velrato.android.ui.activity.presentation.widget.activity.listitem.group.GroupedActivityListItem;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayListItem;

/**
 * The view type is chosen by the item's class, and onBindViewHolder dispatches on the same
 * classes, so the two checks must stay in step.
 */
public class WorkoutActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ACTIVITY = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_DAY = 2;

    private final ViewHolderFactory viewHolderFactory;
    private final ActivityListItemGroup.ClickListener clickListener;
    /**
     * Replaced as a whole by setItems and not copied, so the caller's list backs the adapter.
     */
    private List<SelectableItem> items = new ArrayList<>();

    public WorkoutActivityAdapter(ViewHolderFactory viewHolderFactory, ActivityListItemGroup.ClickListener<?, ?> clickListener) {
        this.viewHolderFactory = viewHolderFactory;
        this.clickListener = clickListener;
    }

    public void setItems(List<SelectableItem> items) {
        this.items = items;
        // A full refresh, so every visible row is bound again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        SelectableItem item = items.get(position);
        // Groups are tested first, then day headers. Anything else, such as an ActivityModel,
        // becomes a single activity row: a WorkoutEditorDayListItem gives 2, a
        // GroupedActivityListItem gives 1.
        return item instanceof GroupedActivityListItem ? TYPE_GROUP : item instanceof WorkoutEditorDayListItem ? TYPE_DAY : TYPE_ACTIVITY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            // The group layout must contain the header and item container that
            // ActivityListItemGroup looks up.
            return new ActivityListItemGroup(RxExtensions.inflate(parent, R.layout.view_activity_list_item_group));
        }
        if (viewType == TYPE_DAY) {
            // A day header is a platform one-line layout whose root is a TextView, which binding
            // casts itemView to. The empty anonymous subclass exists because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(RxExtensions.inflate(parent, android.R.layout.simple_list_item_1)) {
            };
        }
        // Single rows come from the same factory that binds them, so the holder and the cast in
        // bindViewHolder agree.
        return viewHolderFactory.createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A day header shows its position through the workoutdetails_day string.
        SelectableItem item = items.get(position);
        if (item instanceof GroupedActivityListItem) {
            ((ActivityListItemGroup) holder).bind((GroupedActivityListItem<?>) item, clickListener, viewHolderFactory.selectionListener);
        } else if (item instanceof WorkoutEditorDayListItem) {
            ((TextView) holder.itemView).setText(holder.itemView.getContext().getString(R.string.workoutdetails_day,
                    ((WorkoutEditorDayListItem) item).position));
        } else {
            // The factory casts the item to ActivityListItem.
            viewHolderFactory.bindViewHolder(holder, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
