/*
 * A row of the stream item screen, with what its delegate needs to fill it; the listeners open
 * the profile of a comment's author.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import javax.inject.Inject;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.StreamItemComment;

/**
 * StreamItemDelegate creates this holder for the item row too, so the injected fields serve both
 * kinds of row.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {

    @Inject public ImageLoader imageLoader;
    @Inject public UserDetails userDetails;
    @Inject public Navigator navigator;

    public CommentViewHolder(View view) {
        super(view);
        // Injection happens in the constructor, so imageLoader, userDetails and navigator are set
        // before any delegate binds the row. The component is looked up from the view.
        ComponentProvider.getComponent(view).inject(this);
    }

    /**
     * One listener is made per bound comment. It keeps the holder only to reach the holder's
     * injected navigator.
     */
    public static class ImageClickListener implements View.OnClickListener {
        private final CommentViewHolder holder;
        private final StreamItemComment comment;

        public ImageClickListener(CommentViewHolder holder, StreamItemComment comment) {
            this.holder = holder;
            this.comment = comment;
        }

        @Override
        public void onClick(View view) {
            // This opens the author's profile by the comment's userId, whichever row element was
            // tapped.
            holder.navigator.openUserProfile(comment.userId);
        }
    }

    /**
     * It behaves the same as ImageClickListener; only the type differs.
     */
    public static class UsernameClickListener extends ImageClickListener {
        public UsernameClickListener(CommentViewHolder holder, StreamItemComment comment) {
            super(holder, comment);
        }
    }
}
