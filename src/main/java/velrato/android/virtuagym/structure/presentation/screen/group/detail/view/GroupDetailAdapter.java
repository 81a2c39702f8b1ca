/*
 * The rows of a group's screen: the header, then the group's messages or the row that says why
 * there are none, each kind drawn by its own delegate.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.view;

import velrato.android.common.structure.presentation.adapter.DelegatesAdapter;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.GroupDetailModel;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDelegate;
import velrato.android.virtuagym.structure.presentation.widget.stream.item.MessageErrorItem;

public class GroupDetailAdapter extends DelegatesAdapter {

    private static final int HEADER = 0;
    private static final int MESSAGE = 1;
    private static final int ERROR = 2;

    public GroupDetailAdapter() {
        super(new GroupDetailHeaderDelegate(), new StreamItemDelegate(), new MessageErrorDelegate());
    }

    @Override
    public int getItemViewType(int position) {
        SelectableItem item = items.get(position);
        return item instanceof GroupDetailModel ? HEADER : item instanceof MessageErrorItem ? ERROR : MESSAGE;
    }
}
