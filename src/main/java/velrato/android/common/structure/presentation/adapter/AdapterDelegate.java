/*
 * Makes and fills the rows of one kind of list item, so that an adapter can show several kinds.
 */
package velrato.android.common.structure.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface AdapterDelegate {

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(RecyclerView.ViewHolder holder, SelectableItem item);
}
