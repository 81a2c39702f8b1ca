/*
 * A list whose rows are drawn by delegates: the view type a subclass gives a row is the index of
 * its delegate.
 */
package velrato.android.common.structure.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class DelegatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final AdapterDelegate[] delegates;
    protected List<SelectableItem> items = new ArrayList<>();

    protected DelegatesAdapter(AdapterDelegate... delegates) {
        this.delegates = delegates;
    }

    public void setItems(List<SelectableItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates[viewType].createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates[holder.getItemViewType()].bindViewHolder(holder, items.get(position));
    }
}
