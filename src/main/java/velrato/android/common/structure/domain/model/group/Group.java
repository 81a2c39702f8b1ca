/*
 * A group of the club's community, as the server sends it.
 */
package velrato.android.common.structure.domain.model.group;

import com.google.gson.annotations.SerializedName;

public class Group {

    @SerializedName("id")
    public int remoteId;
    public String name;
    public int memberCount;
}
