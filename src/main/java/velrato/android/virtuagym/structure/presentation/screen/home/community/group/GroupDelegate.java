/*
 * Renders a community groups row. createViewHolder inflates the groups layout into a
 * GroupsViewHolder. bindViewHolder finds the GroupCard inside that row and hands the item's group
 * to the view held by the card's presenter. Both the card's presenter and that presenter's view
 * must be initialized before binding, or an UninitializedPropertyAccessException is thrown.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.community.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.groups.model.GroupsItem;
import velrato.android.virtuagym.structure.presentation.widget.card.group.presenter.GroupCardPresenter;
import velrato.android.virtuagym.structure.presentation.widget.card.group.view.GroupCard;
import velrato.library.ui.resources.GeneratedResources.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class GroupDelegate implements AdapterDelegate {
    /**
     * Returns a new GroupsViewHolder for each inflation of view_holder_home_community_groups;
     * RecyclerView reuses it through bindViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        View root = RxExtensions.inflate(parent, R.layout.view_holder_home_community_groups);

        return new GroupsViewHolder(root);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, SelectableItem item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // The casts assume only GroupsItem rows and GroupsViewHolder holders reach this delegate;
        // other types fail with ClassCastException.
        GroupsViewHolder viewHolder = (GroupsViewHolder) holder;
        GroupsItem groupItem = (GroupsItem) item;

        Intrinsics.checkParameterIsNotNull(groupItem, "item");

        // The card is looked up in the row's own item view on every bind, so a recycled row always
        // updates the card it contains.
        GroupCard card = (GroupCard) viewHolder.itemView.findViewById(ViewIds.group_card);

        Intrinsics.checkParameterIsNotNull(groupItem, "item");

        GroupCardPresenter cardPresenter = card.presenter;
        if (cardPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        Intrinsics.checkParameterIsNotNull(groupItem, "item");

        GroupCardPresenter.CardView view = cardPresenter.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        }

        // The group goes straight to the presenter's view rather than through a presenter method,
        // and it is passed on without a null check.
        view.setGroup(groupItem.group);
    }
}
