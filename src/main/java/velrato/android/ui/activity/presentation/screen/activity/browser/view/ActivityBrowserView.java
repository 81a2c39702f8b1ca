/*
 * The exercise browser screen as its presenter drives it.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view;

import android.content.Intent;

import java.util.List;

import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.branding.BrandColor;
import velrato.android.ui.activity.domain.model.musclegroup.MuscleGroup;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem;

/**
 * The getters report how the screen was opened: the preselected muscle group, cardio only,
 * multi-select, preview, flow, and the plan or day target. The remaining methods are commands.
 */
public interface ActivityBrowserView {

    void setFilterBarColor(BrandColor brandColor);

    MuscleGroup getPreselectedMuscleGroup();

    boolean isShowOnlyCardio();

    void setEquipmentFilterLabel(String label);

    void setMuscleGroupFilterLabel(String label);

    /**
     * Replaces the rows shown with a first page.
     */
    void showItems(List<ActivityBrowserItem> items);

    /**
     * Appends a later page after the rows already shown.
     */
    void addItems(List<ActivityBrowserItem> items);

    void showNoContent();

    void hideNoContent();

    void showList();

    void hideList();

    void showLoader();

    void hideLoader();

    void scrollToTop();

    void refreshList();

    boolean isMultiSelectEnabled();

    boolean isPreviewEnabled();

    /**
     * Both methods take the remote id of an exercise definition.
     */
    void openActivityPlanner(long activityDefinitionRemoteId);

    void returnSelectedActivity(long activityDefinitionRemoteId);

    /**
     * Data may be null; AddSubscriber passes null with RESULT_OK.
     */
    void finishWithResult(int resultCode, Intent data);

    void showAddButton();

    void hideAddButton();

    void setAddButtonText(String label);

    /**
     * Tells which ActivityBrowserFlow applies: plan and day ids target a workout plan's day, while
     * getForDay targets a calendar day.
     */
    boolean isWorkoutFlow();

    long getPlanDefinitionLocalId();

    int getPlanDefinitionDayId();

    Timestamp getForDay();
}
