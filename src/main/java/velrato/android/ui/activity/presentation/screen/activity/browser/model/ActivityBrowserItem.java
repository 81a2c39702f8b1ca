/*
 * An exercise definition in the browser's list; two items are equal when they show the same
 * definition, so a selection outlives a reload of the list.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.model;

import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem;

public class ActivityBrowserItem implements ActivityListItem {

    public final long remoteId;
    public final String name;
    public boolean selected;

    public ActivityBrowserItem(long remoteId, String name) {
        this.remoteId = remoteId;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ActivityBrowserItem && ((ActivityBrowserItem) other).remoteId == remoteId;
    }

    @Override
    public int hashCode() {
        return (int) remoteId;
    }
}
