/*
 * The header row of the community stream with the chosen content type, a position of the
 * stream filter options.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.page.community.filter.model;

import velrato.android.common.structure.presentation.adapter.SelectableItem;

public class StreamFilterItem implements SelectableItem {

    public final int selected;

    public StreamFilterItem(int selected) {
        this.selected = selected;
    }
}
