/*
 * Draws one comment row in the stream item's comment list. Each row shows the author's avatar,
 * display name, relative post time and text. The avatar and name open the author through listener
 * classes of CommentViewHolder. That linking is turned off when the user's details or the club
 * disable profile navigation.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import velrato.android.common.structure.domain.model.club.Club;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.common.structure.presentation.widget.image.RoundedImageView;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.StreamItemComment;

public final class CommentItemDelegate implements AdapterDelegate {
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflates view_holder_comment_list_item into the parent and wraps it in a
        // CommentViewHolder.
        View root = RxExtensions.inflate(parent, R.layout.view_holder_comment_list_item);
        return new CommentViewHolder(root);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, SelectableItem item) {
        // The cast assumes the adapter routes only StreamItemComment items to this delegate. Any
        // other item type throws ClassCastException.
        StreamItemComment comment = (StreamItemComment) item;
        String commentUrl =
                Virtuagym.getImageUrl("activitystream/icon_xl", comment.userAvatar);
        // A placeholder shows until the avatar image has loaded.
        ImageRequest builder = ((CommentViewHolder) holder).imageLoader.load(commentUrl).withPlaceholder();
        builder.into((RoundedImageView) holder.itemView.findViewById(R.id.image));
        ((RoundedImageView) holder.itemView.findViewById(R.id.image)).setOnClickListener(new CommentViewHolder.ImageClickListener((CommentViewHolder) holder, comment));
        TextView usernameText = (TextView) holder.itemView.findViewById(R.id.username);
        usernameText.setText(comment.userDisplayName);
        ((TextView) holder.itemView.findViewById(R.id.username)).setOnClickListener(new CommentViewHolder.UsernameClickListener((CommentViewHolder) holder, comment));
        long currentTime = System.currentTimeMillis();
        // timestamp is in seconds and is cast to long before multiplying. For example,
        // 1,000,000,000 seconds times 1000 is 10^12 milliseconds, which would overflow an int. The
        // result is abbreviated text relative to now.
        CharSequence date = DateUtils.getRelativeTimeSpanString(((long) comment.timestamp) * 1000, currentTime, 0, DateUtils.FORMAT_ABBREV_ALL);
        TextView timeText = (TextView) holder.itemView.findViewById(R.id.time);
        timeText.setText(date);
        TextView commentText = (TextView) holder.itemView.findViewById(R.id.comment);
        commentText.setText(comment.text);
        // Username and avatar stop linking to the profile when either the user or the club disables it
        if (((CommentViewHolder) holder).userDetails.isProfileNavigationDisabled() || Club.isProfileNavigationDisabled()) {
            TextView usernameView = (TextView) holder.itemView.findViewById(R.id.username);
            // This runs after the click listeners are set, because Android's setOnClickListener
            // makes a view clickable again. This also means each bind starts from a clickable row.
            usernameView.setClickable(false);
            RoundedImageView avatarView = (RoundedImageView) holder.itemView.findViewById(R.id.image);
            avatarView.setClickable(false);
        }
    }
}
