/*
 * Tells who the signed-in user is.
 */
package velrato.android.common.structure.domain.user;

import javax.inject.Inject;

import velrato.android.common.structure.data.preferences.PreferenceStore;

public class UserProvider {

    /**
     * Where the signed-in user's id is stored.
     */
    private final PreferenceStore prefs;

    @Inject
    public UserProvider(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    /**
     * The int under KEY_USER_ID in the preference store, or 0 when nothing is stored there.
     */
    public int getUserId() {
        return prefs.getInt(PreferenceStore.KEY_USER_ID, 0);
    }
}
