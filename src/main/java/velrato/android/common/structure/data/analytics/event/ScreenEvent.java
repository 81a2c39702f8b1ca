/*
 * The visit of a screen.
 */
package velrato.android.common.structure.data.analytics.event;

import velrato.android.common.structure.data.analytics.screen.AnalyticsScreen;
import velrato.android.common.structure.data.analytics.type.AnalyticsEventType;

public class ScreenEvent extends AnalyticsEvent {

    /**
     * Gives a SCREEN event whose "screen" property is the constant's name, for example
     * ACTIVITY_BROWSER; unlike Analytics.track, it carries no "name" property.
     */
    public ScreenEvent(AnalyticsScreen screen) {
        super(AnalyticsEventType.SCREEN);
        addProperty("screen", screen.name());
    }
}
