/*
 * A row of an activity list.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

public interface ActivityListItem {

    String getName();

    boolean isSelected();
}
