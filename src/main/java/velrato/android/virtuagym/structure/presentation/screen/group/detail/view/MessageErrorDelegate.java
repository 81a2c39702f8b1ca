/*
 * Draws the row that says why a group shows no messages.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.widget.stream.item.MessageErrorItem;

/**
 * GroupDetailAdapter passes this delegate third, and its getItemViewType maps MessageErrorItem
 * rows to ERROR, the value 2.
 */
public final class MessageErrorDelegate implements AdapterDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed. It holds
        // nothing beyond itemView, which binding uses directly.
        return new RecyclerView.ViewHolder(RxExtensions.inflate(parent, R.layout.view_holder_message_error)) { };
    }

    /**
     * The layout's root view must be a TextView and the item a MessageErrorItem, or a cast throws.
     * textResId is passed to setText(int), so it must be a string resource id.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SelectableItem item) {
        ((TextView) holder.itemView).setText(((MessageErrorItem) item).textResId);
    }
}
