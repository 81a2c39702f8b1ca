/*
 * The progress tracker, which schedule event rows hold a place for and do not use.
 */
package velrato.android.common.structure.presentation.progresstracker.tracker;

public class ProgressTracker {
}
