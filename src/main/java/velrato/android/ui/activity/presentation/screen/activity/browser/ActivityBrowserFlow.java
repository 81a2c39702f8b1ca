/*
 * What the exercise browser adds exercises to: a calendar day or a workout plan's day.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser;

public enum ActivityBrowserFlow {
    CALENDAR,
    WORKOUT
}
