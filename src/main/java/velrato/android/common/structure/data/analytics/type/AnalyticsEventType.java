/*
 * The kinds of analytics event; the AnalyticsEvent and ScreenEvent constructors pick SCREEN or
 * VIEW.
 */
package velrato.android.common.structure.data.analytics.type;

public enum AnalyticsEventType {
    RESUME,
    SCREEN,
    VIEW
}
