/*
 * A row of an activity list.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

public interface ActivityListItem {

    String getName();

    boolean isSelected();

    /** Whether the row is done together with the next one, as a group. */
    default boolean isLinked() {
        return false;
    }
}
