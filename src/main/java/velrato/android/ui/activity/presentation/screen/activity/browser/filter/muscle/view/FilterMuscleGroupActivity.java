/*
 * Picks the muscle group that the exercise browser filters by, or "all muscle groups", which
 * returns no key and so clears the filter.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import velrato.android.library.ui.activity.R;
import velrato.android.ui.activity.domain.model.musclegroup.MuscleGroup;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.FilterActivity;

public class FilterMuscleGroupActivity extends FilterActivity {

    /**
     * A null key makes the "all" entry the checked one when the screen opens.
     */
    public static Intent createIntent(Context context, String muscleGroupKey) {
        return new Intent(context, FilterMuscleGroupActivity.class).putExtra("extra_muscle_group_key", muscleGroupKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index 0 gets the "all" entry with a null key, which is the layout FilterActivity relies
        // on.
        keys.add(null);
        names.add(getString(R.string.activitysearch_filter_musclegroups_all));
        // Entries follow the declaration order of MuscleGroup.values(), not alphabetical order.
        // Each name is resolved from that group's string resource.
        for (MuscleGroup muscleGroup : MuscleGroup.values()) {
            keys.add(muscleGroup.key);
            names.add(getString(muscleGroup.nameResId));
        }
        // The result extras carry both the chosen key and the name that was shown, so the caller
        // can set its label without another lookup.
        showEntries(getIntent().getStringExtra("extra_muscle_group_key"), "result_data_muscle_group_key", "result_data_muscle_group_name");
    }
}
