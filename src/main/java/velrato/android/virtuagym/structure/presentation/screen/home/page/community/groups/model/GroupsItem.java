/*
 * The row of the community list that holds the card of the user's groups.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.page.community.groups.model;

import java.util.List;

import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.common.structure.presentation.adapter.SelectableItem;

public class GroupsItem implements SelectableItem {

    public final List<Group> group;

    public GroupsItem(List<Group> group) {
        this.group = group;
    }
}
