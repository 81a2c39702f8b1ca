/*
 * A message posted in a group: its author, text and time in seconds.
 */
package velrato.android.common.structure.domain.model.groupmessage;

import velrato.android.common.structure.domain.model.message.MessageModel;

public class GroupMessage {

    public int id;
    public int userId;
    public String userDisplayName;
    public String userAvatar;
    public String text;
    public int timestamp;

    /** The message as a post of the stream; it shows its own author, whoever owns the group. */
    public MessageModel toMessageModel(int groupOwnerId) {
        MessageModel model = new MessageModel();
        model.id = id;
        model.isMessage = true;
        model.userId = userId;
        model.userDisplayName = userDisplayName;
        model.userAvatar = userAvatar;
        model.text = text;
        model.timestamp = timestamp;
        return model;
    }
}
