/*
 * The last of the editor's day tabs, which adds a day.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view;

import velrato.android.common.structure.presentation.adapter.SelectableItem;

public class AddDayListItem implements SelectableItem {
}
