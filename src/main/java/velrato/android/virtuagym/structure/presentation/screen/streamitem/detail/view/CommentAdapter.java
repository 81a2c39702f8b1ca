/*
 * The rows of the stream item screen: the item first, then its comments, each kind drawn by its
 * own delegate.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view;

import velrato.android.common.structure.presentation.adapter.DelegatesAdapter;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.StreamItemComment;

public class CommentAdapter extends DelegatesAdapter {

    private static final int ITEM = 0;
    private static final int COMMENT = 1;

    public CommentAdapter() {
        super(new StreamItemDelegate(), new CommentItemDelegate());
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof StreamItemComment ? COMMENT : ITEM;
    }
}
