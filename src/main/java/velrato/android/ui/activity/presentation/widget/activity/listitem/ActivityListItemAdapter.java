/*
 * The rows of an activity list.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.library.ui.activity.R;

/**
 * Every row shares one view type and layout. Listeners are read from the builder at bind time, so
 * changing them affects rows bound afterwards.
 */
public class ActivityListItemAdapter<T extends ActivityListItem> extends RecyclerView.Adapter<ActivityListItemViewHolder> {

    public List<T> items = new ArrayList<>();
    private final ActivityListItemAdapterBuilder builder;

    public ActivityListItemAdapter(ActivityListItemAdapterBuilder builder) {
        this.builder = builder;
    }

    public void setItems(List<T> items) {
        // The list is copied, so later changes to the caller's list do not alter the rows until
        // setItems is called again.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public ActivityListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityListItemViewHolder(RxExtensions.inflate(parent, R.layout.view_activity_list_item));
    }

    @Override
    public void onBindViewHolder(ActivityListItemViewHolder holder, int position) {
        // A null selection listener in the builder hides the row's check box.
        holder.bind(items.get(position), builder.clickListener, builder.selectionListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
