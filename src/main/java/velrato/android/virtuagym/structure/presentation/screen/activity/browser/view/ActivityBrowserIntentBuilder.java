/*
 * Builds the intent that opens the exercise browser with the chosen title and options.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.browser.view;

import android.content.Context;
import android.content.Intent;

/**
 * Callers set the public fields and then call build; any field left unset goes out as 0 or false,
 * the Java defaults.
 */
public class ActivityBrowserIntentBuilder {

    public int titleResId;
    public boolean enablePreview;
    public boolean enableFilters;
    public boolean enableMultiSelect;
    private final Context context;

    public ActivityBrowserIntentBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new Intent from the current field values, so one builder can be changed
     * and built again; the extras use plain string keys, so renaming one here breaks any reader of
     * the old key.
     */
    public Intent build() {
        return new Intent(context, ActivityBrowserActivity.class)
                .putExtra("extra_title_res_id", titleResId)
                .putExtra("extra_enable_preview", enablePreview)
                .putExtra("extra_enable_filters", enableFilters)
                .putExtra("extra_enable_multi_select", enableMultiSelect);
    }
}
