/*
 * One row of a list that is drawn by adapter delegates.
 */
package velrato.android.common.structure.presentation.adapter;

public interface SelectableItem {
}
