/*
 * The rows of the community list, each kind drawn by its own delegate.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.page.community.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.structure.presentation.screen.home.community.filter.StreamFilterDelegate;
import velrato.android.virtuagym.structure.presentation.screen.home.community.group.GroupDelegate;
import velrato.android.virtuagym.structure.presentation.screen.home.community.post.PostDelegate;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.compose.model.ComposeItem;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.filter.model.StreamFilterItem;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.groups.model.GroupsItem;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDelegate;
import velrato.android.virtuagym.structure.presentation.subheader.SubHeaderAdapterDelegate;
import velrato.android.virtuagym.structure.presentation.subheader.SubHeaderItem;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity;

public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The item kinds; a kind's index is its view type and the index of its delegate. */
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(ComposeItem.class,
            StreamFilterItem.class, GroupsItem.class, SubHeaderItem.class, StreamItemEntity.class);
    private final AdapterDelegate[] delegates = {new PostDelegate(), new StreamFilterDelegate(),
            new GroupDelegate(), new SubHeaderAdapterDelegate(), new StreamItemDelegate()};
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
        return TYPES.indexOf(items.get(position).getClass());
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
