/*
 * Tells whether a selection covers the whole shown list, and whether it can be linked into one
 * group: two or more rows next to each other.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.a;

import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.common.structure.presentation.k.Selectable;
import velrato.android.common.structure.presentation.k.Selector;

public class SelectionValidator {

    private final Selector<SelectableItem> selector;

    @Inject
    public SelectionValidator(Selector<SelectableItem> selector) {
        this.selector = selector;
    }

    public boolean isAllSelected(List<SelectableItem> selectedItems) {
        int selectable = 0;
        for (SelectableItem item : selector.items) {
            if (item instanceof Selectable) {
                selectable++;
            }
        }
        return !selectedItems.isEmpty() && selectedItems.size() == selectable;
    }

    public boolean isGroupable(List<SelectableItem> selectedItems) {
        if (selectedItems.size() < 2) {
            return false;
        }
        int first = selector.items.indexOf(selectedItems.get(0));
        int last = selector.items.indexOf(selectedItems.get(selectedItems.size() - 1));
        return last - first == selectedItems.size() - 1;
    }
}
