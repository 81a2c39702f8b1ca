/*
 * A user as the platform's older API lists them, read with LoganSquare.
 */
package velrato.android.virtuagym.db;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class UserInfo {

    @JsonField(name = "avatarId")
    public String avatar;
}
