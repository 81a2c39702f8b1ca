/*
 * The header row of a group's screen: the group's member count, description and the user's
 * membership, which decides the join button. A group that is not private is open to join.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.model;

import velrato.android.common.structure.presentation.adapter.SelectableItem;

public class GroupDetailModel implements SelectableItem {

    public final int id;
    private final int memberCount;
    public final boolean open;
    public final String description;
    public final boolean joined;
    public final boolean invitePending;

    /** The cover picture and the creator's name are shown elsewhere, not in the header. */
    public GroupDetailModel(int id, String coverPicture, int memberCount, String creatorName, boolean isPrivate,
            String description, boolean joined, boolean invitePending) {
        this.id = id;
        this.memberCount = memberCount;
        this.open = !isPrivate;
        this.description = description;
        this.joined = joined;
        this.invitePending = invitePending;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
