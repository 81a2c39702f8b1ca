/*
 * The plan editor screen, as WorkoutEditorPresenter drives it.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view;

import java.util.List;

import velrato.android.common.structure.presentation.adapter.SelectableItem;

/**
 * Callbacks through which the editor screen is filled and switched. Setters fill the plan fields
 * and the day selector, two list setters fill the days and activities, and show or hide calls
 * switch between the loading, list, empty and action states.
 */
public interface WorkoutEditorView {

    /**
     * Id of the stored plan that the screen was opened for.
     */
    long getPlanLocalId();

    void setTitle(String title);

    void setPlanName(String name);

    void setPlanDescription(String description);

    void setPlanLevel(int level);

    void setPlanType(int type);

    void setPlanLength(int length);

    void setDayLabel(String label);

    void setDayItems(List<SelectableItem> dayItems);

    void scrollToLastDay();

    void setPreviousDayEnabled(boolean enabled);

    void setNextDayEnabled(boolean enabled);

    void setActivities(List<SelectableItem> activities);

    void refreshSelection();

    void hideLoading();

    void showActivities();

    void showEmptyState();

    void showActions();

    void hideActions();
}
