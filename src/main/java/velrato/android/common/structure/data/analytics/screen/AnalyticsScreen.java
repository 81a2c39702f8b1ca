/*
 * The screens whose visits are tracked.
 */
package velrato.android.common.structure.data.analytics.screen;

public enum AnalyticsScreen {
    ACTIVITY_BROWSER
}
