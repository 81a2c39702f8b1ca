/*
 * A post of the activity stream: a message, or a social update when isMessage is false, with its
 * author, text, time (seconds) and comments, as the server sends it.
 */
package velrato.android.common.structure.domain.model.message;

import java.util.ArrayList;
import java.util.List;

import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.StreamItemComment;

public class MessageModel {

    public int id;
    public boolean isMessage;
    public int userId;
    public String userDisplayName;
    public String userAvatar;
    public String text;
    public int timestamp;
    public List<StreamItemComment> comments = new ArrayList<>();
}
