/*
 * A device or partner app that the user can connect. Whether it is connected and when it last
 * synced are kept in the preference store under the connection's key. A connected item offers to
 * sync, one that is not offers to connect; a device also has settings, open once it is connected.
 */
package velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model;

import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.virtuagym.pro.contrefitness.R;

public class ConnectionItem {

    public final String key;
    private final PreferenceStore prefs;
    private final int iconResId;
    private final int nameResId;
    private final int subtitleResId;
    private final boolean device;

    public ConnectionItem(PreferenceStore prefs, String key, int iconResId, int nameResId, int subtitleResId, boolean device) {
        this.prefs = prefs;
        this.key = key;
        this.iconResId = iconResId;
        this.nameResId = nameResId;
        this.subtitleResId = subtitleResId;
        this.device = device;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getSubtitleResId() {
        return subtitleResId;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("connection." + key + ".enabled", false);
    }

    public void setEnabled(boolean enabled) {
        prefs.putBoolean("connection." + key + ".enabled", enabled);
    }

    /** The time of the last sync; zero when it never synced. */
    public Timestamp getLastSync() {
        return Timestamp.fromMillis(prefs.getLong("connection." + key + ".last_sync", 0));
    }

    public void setLastSync(Timestamp time) {
        prefs.putLong("connection." + key + ".last_sync", time.getMillis());
    }

    public int getLeftButtonText() {
        return isEnabled() ? R.string.connection_sync : R.string.connection_connect;
    }

    public int getRightButtonText() {
        return R.string.connection_settings;
    }

    public boolean hasRightButton() {
        return device;
    }

    public boolean isRightButtonEnabled() {
        return isEnabled();
    }
}
