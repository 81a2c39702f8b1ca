/*
 * Shows and hides the plan editor's action bar while rows are selected, and tells its listeners
 * when the mode changes.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.a;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import velrato.android.virtuagym.injection.ActivityScope;

/**
 * Keeps the selection-mode flag and mirrors it on the bar held in view. After every switch it asks
 * each listener to re-check both day buttons. view must be set before any show, hide or select-all
 * call, because it is used without a null check.
 */
@ActivityScope
public class ModifyModePresenter {

    public ModifyModeView view;
    /**
     * Set before the view and listeners are called, so a listener that reads it during its refresh
     * sees the new value.
     */
    public boolean active;
    private final List<ModifyModeView.EditorActionListener> listeners = new ArrayList<>();

    @Inject
    public ModifyModePresenter() {
    }

    public boolean isListening() {
        return !listeners.isEmpty();
    }

    public void addListener(ModifyModeView.EditorActionListener listener) {
        // There is no duplicate check: a listener added twice is called twice per event, and none
        // can be removed.
        listeners.add(listener);
    }

    public void showModifyMode() {
        active = true;
        view.showModifyMode();
        refreshDayButtons();
    }

    public void hideModifyMode() {
        active = false;
        view.hideModifyMode();
        refreshDayButtons();
    }

    /** Leaves the mode; the listeners drop the selection and show the stored plan again. */
    public void exitModifyMode() {
        // Hides first, so each listener's reload runs with active already false.
        hideModifyMode();
        for (ModifyModeView.EditorActionListener listener : listeners) {
            listener.deselectAllAndReload();
        }
    }

    private void refreshDayButtons() {
        for (ModifyModeView.EditorActionListener listener : listeners) {
            listener.refreshPreviousDayButton();
            listener.refreshNextDayButton();
        }
    }

    public void showSelectAll() {
        view.setSelectAllChecked(true);
    }

    public void hideSelectAll() {
        view.setSelectAllChecked(false);
    }

    public void showGroupAction() {
        view.setGroupActionVisible(true);
    }

    public void hideGroupAction() {
        view.setGroupActionVisible(false);
    }
}
