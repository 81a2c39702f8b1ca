/*
 * A user in a list: id, name, avatar file and whether the user is online now.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.model;

public class UserListItemModel {

    public int id;
    public String name;
    public String avatarId;
    public boolean online;
}
