/*
 * Renders the community stream's compose entry. createViewHolder inflates the compose layout into
 * a ComposeViewHolder. bindViewHolder wires that holder's write-post area to a click listener,
 * then pushes the current user's avatar URL through the ComposePresenter.ComposeView interface
 * that the holder implements. The holder's presenter and that presenter's userDetails must already
 * be set before binding, or binding throws UninitializedPropertyAccessException.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.community.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.domain.HeartRateConfig;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.compose.model.ComposeItem;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.compose.presenter.ComposePresenter;
import velrato.library.ui.resources.GeneratedResources.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of an adapter delegate for rendering the compose post item.
 */
public final class PostDelegate implements AdapterDelegate {
    /**
     * Each call builds a new ComposeViewHolder around a fresh inflation of
     * view_holder_home_community_compose, and RecyclerView then reuses it through bindViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        View root = RxExtensions.inflate(parent, R.layout.view_holder_home_community_compose);

        return new ComposeViewHolder(root);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, SelectableItem item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // The casts assume the adapter routes only ComposeItem rows and ComposeViewHolder holders
        // here; any other type fails with ClassCastException.
        ComposeViewHolder viewHolder = (ComposeViewHolder) holder;
        ComposeItem postItem = (ComposeItem) item;

        Intrinsics.checkParameterIsNotNull(postItem, "item");

        RelativeLayout writePost = (RelativeLayout) viewHolder.itemView.findViewById(ViewIds.write_post);

        // A new listener is attached on every bind and replaces the one set when the holder was
        // last used.
        writePost.setOnClickListener(new ComposeViewHolder.WritePostClickListener(viewHolder));

        ComposePresenter presenter = viewHolder.presenter;
        // Fails before anything is shown if the holder's presenter was never injected.
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        ComposePresenter.ComposeView view = viewHolder;

        Intrinsics.checkParameterIsNotNull(postItem, "item");
        Intrinsics.checkParameterIsNotNull(view, "view");

        // This only checks that userDetails was set; the avatar name itself is read from
        // HeartRateConfig.getUserAvatar below.
        if (presenter.userDetails == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userDetails");
        }

        String avatar = HeartRateConfig.getUserAvatar();
        Intrinsics.checkExpressionValueIsNotNull(avatar, "userDetails.userAvatar");
        CommonApplication instance = CommonApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(instance, "VelratoAppBase.instance");
        String baseUrl = instance.getBaseUrl();
        // The base URL, the fixed "/thumb/userpic/l/" path and the avatar name are joined with no
        // extra separator, so base "<base>" and avatar "a.jpg" give
        // "<base>/thumb/userpic/l/a.jpg".
        view.setUserAvatar(baseUrl + "/thumb/userpic/l/" + avatar);
    }
}
