/*
 * The rows of the community list, each kind drawn by its own delegate.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.page.community.view;

import java.util.Arrays;
import java.util.List;

import velrato.android.common.structure.presentation.adapter.DelegatesAdapter;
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

/**
 * The rows live in the items list of DelegatesAdapter, which the activity replaces through
 * setItems.
 */
public class CommunityAdapter extends DelegatesAdapter {

    /** The item kinds; a kind's index is its view type and the index of its delegate. */
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(ComposeItem.class,
            StreamFilterItem.class, GroupsItem.class, SubHeaderItem.class, StreamItemEntity.class);

    public CommunityAdapter() {
        // Listed in the same order as TYPES; a new kind must be added at the same index in both
        // lists, or its rows would be drawn by another kind's delegate.
        super(new PostDelegate(), new StreamFilterDelegate(), new GroupDelegate(),
                new SubHeaderAdapterDelegate(), new StreamItemDelegate());
    }

    @Override
    public int getItemViewType(int position) {
        // indexOf compares exact classes, so an item whose class is a subclass of a listed kind,
        // or isn't listed at all, gets -1; a StreamFilterItem, for example, gets view type 1.
        return TYPES.indexOf(items.get(position).getClass());
    }
}
