/*
 * Adapter delegate for the header row: it inflates view_holder_group_header, wraps it in a
 * GroupDetailHeaderItemViewHolder, and on binding passes the item on as a GroupDetailModel.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.GroupDetailModel;

public final class GroupDetailHeaderDelegate implements AdapterDelegate {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = RxExtensions.inflate(parent, R.layout.view_holder_group_header);
        return (RecyclerView.ViewHolder)(new GroupDetailHeaderItemViewHolder(view));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SelectableItem item) {
        // Both casts assume the adapter routes only header holders and GroupDetailModel items
        // here; anything else throws ClassCastException.
        GroupDetailHeaderItemViewHolder groupItemViewHolder = (GroupDetailHeaderItemViewHolder)holder;
        groupItemViewHolder.bind((GroupDetailModel)item);
    }
}
