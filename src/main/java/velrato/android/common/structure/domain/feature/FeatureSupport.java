/*
 * Whether one kind of support (devices, connections to other services) is available to the
 * user, as the preference under the given key says.
 */
package velrato.android.common.structure.domain.feature;

import velrato.android.common.structure.data.preferences.PreferenceStore;

public class FeatureSupport {

    private final PreferenceStore prefs;
    private final String key;

    public FeatureSupport(PreferenceStore prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public boolean isAvailable() {
        return prefs.getBoolean(key, false);
    }
}
