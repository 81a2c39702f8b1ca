/*
 * Activities that are done together, shown as one row.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.group;

import java.util.List;

import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ActivityModel;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem;

/**
 * The selection state is a plain field that the caller sets.
 */
public class GroupedActivityListItem<T extends ActivityModel> implements ActivityListItem, SelectableItem {

    /**
     * Kept as given and not copied, so changes to the caller's list show up here.
     */
    public final List<T> items;
    public boolean selected;

    public GroupedActivityListItem(List<T> items) {
        this.items = items;
    }

    public List<T> getActivities() {
        return items;
    }

    @Override
    public String getName() {
        // Returns null, so ActivityListItemGroup sets the header label itself.
        return null;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
