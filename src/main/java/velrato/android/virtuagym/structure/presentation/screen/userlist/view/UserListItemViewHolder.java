/*
 * Shows one row of the user list: the constructor first fills the view fields from the row layout,
 * then fills the presenter and image loader fields from the component found through the given
 * view. The adapter writes the row's model into `item` when it binds a position. The row's click
 * handler reads `item` back at click time and passes it to the presenter.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.R;

import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListPresenter;
import velrato.android.virtuagym.structure.presentation.screen.userlist.model.UserListItemModel;

public class UserListItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled by injection in the constructor; the adapter's click handler calls its
     * `onUserClicked` with the current `item`.
     */
    @Inject public UserListPresenter presenter;
    @Inject public ImageLoader imageLoader;

    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.root) View mRoot;
    @BindView(R.id.image) ImageView mImage;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.username) TextView mUsername;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.online_circle) View mOnlineCircle;

    /**
     * Package-private so the adapter can set it on every bind; because the click handler reads it
     * only when clicked, a reused holder always reports the user it currently shows.
     */
    UserListItemModel item;

    public UserListItemViewHolder(View view) {
        super(view);

        // Must run before the adapter binds this holder, or the view fields it touches are still
        // null.
        ButterKnife.bind(this, view);
        ComponentProvider.getComponent(view).inject(this);
    }
}
