/*
 * A comment on a stream item (entityId): its author, text and time in seconds.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model;

import velrato.android.common.structure.presentation.adapter.SelectableItem;

public class StreamItemComment implements SelectableItem {

    public int id;
    public int entityId;
    public int userId;
    public String userDisplayName;
    public String userAvatar;
    public String text;
    public int timestamp;
}
