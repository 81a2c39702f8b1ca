/*
 * Creates and binds sub-header rows for a RecyclerView adapter: a view holder is inflated from the
 * sub-header layout, and binding writes the item's title into the brand-aware sub-header view
 * inside it.
 */
package velrato.android.virtuagym.structure.presentation.subheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.common.structure.presentation.widget.subheader.BrandAwareSubHeaderView;
import velrato.android.virtuagym.pro.contrefitness.R;

/**
 * AdapterDelegate which manages sub header items.
 */
public final class SubHeaderAdapterDelegate implements AdapterDelegate {

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new SubHeaderViewHolder(RxExtensions.inflate(viewGroup, R.layout.view_holder_sub_header));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, SelectableItem item) {
        // Both casts assume this delegate is only handed SubHeaderViewHolder instances and
        // SubHeaderItem items; any other type throws ClassCastException here.
        SubHeaderViewHolder subHeaderViewHolder = (SubHeaderViewHolder) viewHolder;
        SubHeaderItem subHeaderItem = (SubHeaderItem) item;
        // The sub-header view is looked up on every bind by an id from the common UI resources, so
        // the inflated layout must contain a view with that id.
        BrandAwareSubHeaderView subHeaderView = (BrandAwareSubHeaderView) subHeaderViewHolder.itemView.findViewById(velrato.android.common.ui.R.id.sub_header);
        subHeaderView.setText(subHeaderItem.title);
    }
}
