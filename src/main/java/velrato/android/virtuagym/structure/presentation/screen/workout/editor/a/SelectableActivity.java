/*
 * An activity row, or a group of them, that the editor's user can select.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.a;

import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.common.structure.presentation.k.Selectable;

public interface SelectableActivity extends Selectable, SelectableItem {
}
