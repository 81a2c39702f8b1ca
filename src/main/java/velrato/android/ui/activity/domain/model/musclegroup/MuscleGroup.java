/*
 * The muscle groups that exercise definitions train, by the key the definitions store.
 */
package velrato.android.ui.activity.domain.model.musclegroup;

import velrato.android.library.ui.activity.R;

public enum MuscleGroup {
    CHEST("chest", R.string.musclegroup_chest),
    BACK("back", R.string.musclegroup_back),
    SHOULDERS("shoulders", R.string.musclegroup_shoulders),
    ARMS("arms", R.string.musclegroup_arms),
    ABS("abs", R.string.musclegroup_abs),
    LEGS("legs", R.string.musclegroup_legs);

    public final String key;
    public final int nameResId;

    MuscleGroup(String key, int nameResId) {
        this.key = key;
        this.nameResId = nameResId;
    }
}
