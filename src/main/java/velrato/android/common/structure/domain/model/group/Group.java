/*
 * A group of the club's community as the signed-in user sees it: what it is, who made it, how
 * many members it has, and whether the user is a member, waits for an invite or administers it.
 */
package velrato.android.common.structure.domain.model.group;

import com.google.gson.annotations.SerializedName;

public class Group {

    @SerializedName("id")
    public int remoteId;
    public String name;
    public String picture;
    public String coverPicture;
    public String creatorName;
    public String description;
    public int ownerId;
    public int memberCount;
    public boolean joined;
    public boolean invitePending;
    public boolean userIsAdmin;
    private boolean isPrivate;

    public boolean isPrivate() {
        return isPrivate;
    }

    /** Everyone sees the messages of a public group; of a private one, its members and admins. */
    public boolean hasAccess() {
        return !isPrivate || joined || userIsAdmin;
    }
}
