/*
 * The workout detail screen, as its presenter drives it.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view;

import java.util.List;

import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.presentation.adapter.SelectableItem;

/**
 * The getters give the plan and date the screen was opened for. The remaining methods update the
 * screen.
 */
public interface WorkoutDetailView {

    long getPlanDefinitionLocalId();

    Timestamp getSelectedDate();

    void setStatusBarScrimColor(int statusBarScrimColor);

    void setContentScrimColor(int contentScrimColor);

    void setTitle(String title);

    void loadCoverImage(String url);

    /**
     * The list mixes day headers, single activities and groups, which WorkoutActivityAdapter
     * renders.
     */
    void showActivities(List<SelectableItem> activities);

    void showEditMenuItem();

    void showCopyMenuItem();

    void showDeleteMenuItem();

    void showDeleteConfirmation();

    void showFabMenuView();

    void showFabMenu();

    void hideFabMenu();

    void showCustomPlanUnavailable();

    /**
     * The subtitle is already text, while the button labels are string resource ids.
     */
    void showDateRangeDialog(String subtitle, int positiveBtnStringRes, int negativeBtnStringRes);
}
