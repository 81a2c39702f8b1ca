/*
 * The devices and apps that the user can connect: a body scale and an activity tracker app.
 */
package velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.virtuagym.pro.contrefitness.R;

public class ConnectionOverviewModel {

    /** All connections, in the order of the overview. */
    public final List<ConnectionItem> items;

    @Inject
    public ConnectionOverviewModel(PreferenceStore prefs) {
        items = Arrays.asList(
                new ConnectionItem(prefs, "body_scale", R.drawable.connection_body_scale,
                        R.string.connection_body_scale, R.string.connection_body_scale_subtitle, true),
                new ConnectionItem(prefs, "activity_tracker", R.drawable.connection_activity_tracker,
                        R.string.connection_activity_tracker, R.string.connection_activity_tracker_subtitle, false));
    }

    /** The connections that the user has made. */
    public List<ConnectionItem> getConnectionItems() {
        List<ConnectionItem> connected = new ArrayList<>();
        for (ConnectionItem item : items) {
            if (item.isEnabled()) {
                connected.add(item);
            }
        }
        return connected;
    }
}
