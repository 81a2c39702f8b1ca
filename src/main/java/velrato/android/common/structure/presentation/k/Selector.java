/*
 * Tracks which of the items of the shown list are selected; only Selectable items take part.
 */
package velrato.android.common.structure.presentation.k;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import velrato.android.virtuagym.injection.ActivityScope;

/**
 * One instance per activity scope, so everything injected in one activity shares these items.
 */
@ActivityScope
public class Selector<T> {

    /**
     * The list that getSelectedItems scans, set by the caller; whether an item is selected is
     * stored in the item itself, not here.
     */
    public List<T> items = new ArrayList<>();

    @Inject
    public Selector() {
    }

    /**
     * Static, so it works on any list, not only on items; items that are not Selectable are
     * skipped.
     */
    public static <T> void selectAll(List<T> items) {
        setSelected(items, true);
    }

    public static <T> void deselectAll(List<T> items) {
        setSelected(items, false);
    }

    private static <T> void setSelected(List<T> items, boolean selected) {
        for (T item : items) {
            if (item instanceof Selectable) {
                ((Selectable) item).setSelected(selected);
            }
        }
    }

    /**
     * Unlike selectAll, this casts, so an item that is not Selectable throws ClassCastException.
     */
    public void select(T item) {
        ((Selectable) item).setSelected(true);
    }

    public void deselect(T item) {
        ((Selectable) item).setSelected(false);
    }

    /**
     * A new list in the order of items; it is empty when items is empty or nothing is selected.
     */
    public List<T> getSelectedItems() {
        List<T> selectedItems = new ArrayList<>();
        for (T item : items) {
            if (item instanceof Selectable && ((Selectable) item).isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * This and isNoneSelected rescan every item on each call.
     */
    public boolean isAnySelected() {
        return !getSelectedItems().isEmpty();
    }

    public boolean isNoneSelected() {
        return getSelectedItems().isEmpty();
    }
}
