/*
 * A list item that the user can select.
 */
package velrato.android.common.structure.presentation.k;

public interface Selectable {

    boolean isSelected();

    void setSelected(boolean selected);
}
