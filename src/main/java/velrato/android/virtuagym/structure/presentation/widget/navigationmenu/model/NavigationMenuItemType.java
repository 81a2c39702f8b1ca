/*
 * The kinds of navigation menu entries, each with its label.
 */
package velrato.android.virtuagym.structure.presentation.widget.navigationmenu.model;

import velrato.android.virtuagym.pro.contrefitness.R;

/**
 * Kinds of menu entries, each holding the string resource id of its label for callers to resolve.
 */
public enum NavigationMenuItemType {
    /**
     * Declaration order sets ordinal() and values(), so moving a constant changes both.
     */
    FITNESS(R.string.menu_app_fitness),
    CLUB_INFO(R.string.club_info),
    DEVICES_AND_CONNECTIONS(R.string.menu_app_my_devices),
    SEND_FEEDBACK(R.string.menu_give_feedback),
    SETTINGS(R.string.settings),
    HOME(R.string.menu_home),
    CALENDAR(R.string.menu_calendar),
    PROGRESS(R.string.menu_progress),
    WORKOUTS(R.string.menu_workouts),
    CHALLENGES(R.string.menu_challenges),
    SCHEDULE(R.string.menu_schedule),
    NUTRITION(R.string.menu_nutrition),
    BECOME_PRO(R.string.menu_become_pro);

    /**
     * This is a resource id, not text, and it must be resolved through a Context's resources.
     */
    private final int labelResId;

    NavigationMenuItemType(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return labelResId;
    }
}
