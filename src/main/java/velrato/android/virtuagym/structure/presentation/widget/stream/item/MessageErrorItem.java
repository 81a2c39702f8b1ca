/*
 * A row that stands in for a list of messages that cannot be shown, with the text that says why.
 */
package velrato.android.virtuagym.structure.presentation.widget.stream.item;

import velrato.android.common.structure.presentation.adapter.SelectableItem;

public class MessageErrorItem implements SelectableItem {

    public final int textResId;

    public MessageErrorItem(int textResId) {
        this.textResId = textResId;
    }
}
