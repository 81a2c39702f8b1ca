/*
 * Tracks a named event in the analytics store.
 */
package velrato.android.common.structure.data.analytics;

import velrato.android.common.structure.data.analytics.event.AnalyticsEvent;
import velrato.android.common.structure.data.analytics.type.AnalyticsEventType;
import velrato.android.common.structure.injection.CommonInjector;

public final class Analytics {

    public static void track(String name) {
        // Every call records a SCREEN event with a single "name" property, which differs from
        // ScreenEvent's "screen" property.
        AnalyticsEvent event = new AnalyticsEvent(AnalyticsEventType.SCREEN);
        event.addProperty("name", name);
        // The DataStore singleton comes from applicationComponent, so this works only after
        // CommonApplication.onCreate has built that component.
        CommonInjector.applicationComponent.dataStore().track(event);
    }
}
