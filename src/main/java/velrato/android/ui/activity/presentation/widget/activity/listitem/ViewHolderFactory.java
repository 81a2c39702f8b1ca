/*
 * Makes and fills the rows of single activities; a row tap goes to the listener, and rows have a
 * check box when a selection listener is set.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.library.ui.activity.R;

/**
 * Serves as the ClickListener of every row it binds and forwards taps to the Listener.
 * WorkoutActivityAdapter uses it for single rows and reads selectionListener for group rows.
 */
public class ViewHolderFactory implements AdapterDelegate, ActivityListItemViewHolder.ClickListener {

    private ActivityListItemViewHolder.Listener listener;
    /**
     * Public so WorkoutActivityAdapter can pass it to group headers.
     */
    public ActivityListItemViewHolder.SelectionListener selectionListener;

    public ViewHolderFactory setListener(ActivityListItemViewHolder.Listener listener) {
        this.listener = listener;
        return this;
    }

    public ViewHolderFactory setSelectionListener(ActivityListItemViewHolder.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Uses the same row layout as ActivityListItemAdapter.
        return new ActivityListItemViewHolder(RxExtensions.inflate(parent, R.layout.view_activity_list_item));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SelectableItem item) {
        ((ActivityListItemViewHolder) holder).bind((ActivityListItem) item, this, selectionListener);
    }

    @Override
    public void onActivityItemClicked(ActivityListItem activityListItem) {
        // setListener must have been called before any row is tapped.
        listener.onActivityClicked(activityListItem);
    }
}
