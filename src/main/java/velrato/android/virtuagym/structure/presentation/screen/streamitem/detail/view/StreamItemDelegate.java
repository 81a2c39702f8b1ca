/*
 * Draws the stream item above its comments: the author's avatar and name, the relative time and
 * the text.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import velrato.android.common.structure.domain.model.message.MessageModel;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity;

public final class StreamItemDelegate implements AdapterDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The row is a CommentViewHolder, so bindViewHolder can cast to it and use its injected
        // imageLoader.
        return new CommentViewHolder(RxExtensions.inflate(parent, R.layout.view_holder_stream_item));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SelectableItem item) {
        // CommentAdapter gives the ITEM type to every row that is not a StreamItemComment, so this
        // cast expects a StreamItemEntity. Any other row type throws ClassCastException.
        MessageModel content = ((StreamItemEntity) item).content;
        // The timestamp is in seconds, and multiplying by 1000L widens it to long before the
        // multiply. For example, 1,500,000,000 s becomes 1,500,000,000,000 ms, far beyond the int
        // maximum of 2,147,483,647. A minResolution of 0 lets the text use the smallest unit.
        View view = holder.itemView;
        ((CommentViewHolder) holder).imageLoader
                .load(Virtuagym.getImageUrl("activitystream/icon_xl", content.userAvatar))
                .withPlaceholder()
                .into((ImageView) view.findViewById(R.id.image));
        ((TextView) view.findViewById(R.id.username)).setText(content.userDisplayName);
        ((TextView) view.findViewById(R.id.time)).setText(DateUtils.getRelativeTimeSpanString(
                content.timestamp * 1000L, System.currentTimeMillis(), 0, DateUtils.FORMAT_ABBREV_ALL));
        ((TextView) view.findViewById(R.id.text)).setText(content.text);
    }
}
