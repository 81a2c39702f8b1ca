/*
 * A client of the signed-in coach, as the server sends it and the app database keeps it.
 */
package velrato.android.virtuagym.structure.domain.model.coach.client;

public class ClientModel {

    public long id;
    public String firstName;
    public String lastName;
    public boolean isPro;
    public String avatar;

    public String getAvatar() {
        return avatar;
    }
}
