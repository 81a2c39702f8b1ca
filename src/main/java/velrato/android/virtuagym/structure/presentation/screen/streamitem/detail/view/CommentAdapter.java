/*
 * The rows of the stream item screen: the item first, then its comments, each kind drawn by its
 * own delegate.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.StreamItemComment;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int COMMENT = 1;

    private final AdapterDelegate[] delegates = {new StreamItemDelegate(), new CommentItemDelegate()};
    private List<SelectableItem> items = new ArrayList<>();

    public void setItems(List<SelectableItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof StreamItemComment ? COMMENT : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates[viewType].createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates[getItemViewType(position)].bindViewHolder(holder, items.get(position));
    }
}
