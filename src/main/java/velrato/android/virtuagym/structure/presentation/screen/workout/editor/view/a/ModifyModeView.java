/*
 * The bar of actions on the selected rows of the plan editor.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.a;

/**
 * Bar of bulk actions shown while rows of the plan editor are selected. EditorActionListener
 * gathers the editor's actions on those rows and its day-button refreshes.
 */
public interface ModifyModeView {

    /**
     * Of these, ModifyModePresenter calls only deselectAllAndReload and the two refresh methods.
     */
    interface EditorActionListener {
        void selectAll();

        void deselectAll();

        void deselectAllAndReload();

        void deleteSelected();

        void groupSelectedActivities();

        void ungroupSelectedActivities();

        void refreshPreviousDayButton();

        void refreshNextDayButton();
    }

    void showModifyMode();

    void hideModifyMode();

    void setSelectAllChecked(boolean checked);

    void setGroupActionVisible(boolean visible);
}
