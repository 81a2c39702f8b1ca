/*
 * The compose row: the user's avatar beside the prompt to write a post; a tap on it opens the
 * post writer.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.community.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import javax.inject.Inject;

import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.compose.presenter.ComposePresenter;

public class ComposeViewHolder extends RecyclerView.ViewHolder implements ComposePresenter.ComposeView {

    @Inject public ComposePresenter presenter;
    @Inject public ImageLoader imageLoader;

    public ComposeViewHolder(View itemView) {
        super(itemView);
        // Injected here from the component found through the row's view, so presenter and
        // imageLoader are ready before setUserAvatar or a tap.
        ComponentProvider.getComponent(itemView).inject(this);
    }

    @Override
    public void setUserAvatar(String url) {
        // The placeholder shows while the image loads; the image view is looked up again on each
        // call.
        imageLoader.load(url).withPlaceholder().applyOptions().into((ImageView) itemView.findViewById(R.id.image));
    }

    public static class WritePostClickListener implements View.OnClickListener {
        private final ComposeViewHolder holder;

        public WritePostClickListener(ComposeViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Opens the post writer directly through the presenter's navigator; the holder is kept
            // only to reach that presenter, so the tap calls no presenter method.
            holder.presenter.navigator.openWritePost();
        }
    }
}
