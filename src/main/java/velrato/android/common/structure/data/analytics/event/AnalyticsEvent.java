/*
 * One analytics event: its type and the properties collected for it.
 */
package velrato.android.common.structure.data.analytics.event;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.analytics.source.AnalyticsSource;
import velrato.android.common.structure.data.analytics.type.AnalyticsEventType;
import velrato.android.common.structure.data.preferences.PreferenceStore;

public class AnalyticsEvent {

    public final AnalyticsEventType type;
    /**
     * A LinkedHashMap keeps properties in the order they were added; adding a name again replaces
     * its value but keeps its first position.
     */
    public final Map<String, String> properties = new LinkedHashMap<>();

    public AnalyticsEvent(AnalyticsEventType type) {
        this.type = type;
    }

    /** A view of the named thing (e.g. a group) on the source's screen. */
    public AnalyticsEvent(AnalyticsSource source, String name) {
        this(AnalyticsEventType.VIEW);
        // A VIEW event carries "source" and then "name", for example source GROUP_DETAIL followed
        // by the group's name.
        addProperty("source", source.name());
        addProperty("name", name);
    }

    public void addDeviceInfo() {
        // The Build fields are read when this is called, so the values describe the device the app
        // runs on.
        addProperty("device", Build.MANUFACTURER + " " + Build.MODEL);
        addProperty("osVersion", Build.VERSION.RELEASE);
    }

    public void addUserInfo() {
        // The id is stored as text; with no user.id stored, the property is "0".
        addProperty("userId", String.valueOf(
                CommonApplication.prefs.getInt(PreferenceStore.KEY_USER_ID, 0)));
    }

    public void addProperty(String name, String value) {
        properties.put(name, value);
    }
}
