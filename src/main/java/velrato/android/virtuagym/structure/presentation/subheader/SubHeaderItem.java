/*
 * A section title in a list.
 */
package velrato.android.virtuagym.structure.presentation.subheader;

import velrato.android.common.structure.presentation.adapter.SelectableItem;

/**
 * A title-only row that can sit in SelectableItem lists among selectable rows. It holds no id and
 * no selection flag.
 */
public class SubHeaderItem implements SelectableItem {

    public final String title;

    public SubHeaderItem(String title) {
        this.title = title;
    }
}
