/*
 * The rows of a group's screen: the header, then the group's messages or the row that says why
 * there are none, each kind drawn by its own delegate.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.GroupDetailModel;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDelegate;
import velrato.android.virtuagym.structure.presentation.widget.stream.item.MessageErrorItem;

public class GroupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0;
    private static final int MESSAGE = 1;
    private static final int ERROR = 2;

    private final AdapterDelegate[] delegates =
            {new GroupDetailHeaderDelegate(), new StreamItemDelegate(), new MessageErrorDelegate()};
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
        SelectableItem item = items.get(position);
        return item instanceof GroupDetailModel ? HEADER : item instanceof MessageErrorItem ? ERROR : MESSAGE;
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
