/*
 * The row of the community list that holds the groups card.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.community.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupsViewHolder extends RecyclerView.ViewHolder {

    public GroupsViewHolder(View itemView) {
        super(itemView);
    }
}
