/*
 * The screen that an analytics event comes from.
 */
package velrato.android.common.structure.data.analytics.source;

public enum AnalyticsSource {
    GROUP_DETAIL
}
