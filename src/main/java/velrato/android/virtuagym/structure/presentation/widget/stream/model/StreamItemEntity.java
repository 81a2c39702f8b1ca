/*
 * A post of the activity stream as a list item; it travels between screens as JSON.
 */
package velrato.android.virtuagym.structure.presentation.widget.stream.model;

import velrato.android.common.structure.domain.model.message.MessageModel;
import velrato.android.common.structure.presentation.adapter.SelectableItem;

public class StreamItemEntity implements SelectableItem {

    public enum StreamItemEntityType {
        MESSAGE, SOCIAL_UPDATE
    }

    public MessageModel content;

    public StreamItemEntity(MessageModel content) {
        this.content = content;
    }
}
