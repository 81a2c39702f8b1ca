/*
 * The row of a group of activities: a header with the group's check box, then one line per
 * activity; a tap on a line (or on the header, for the first) goes to the click listener.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.library.ui.activity.R;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder;

public class ActivityListItemGroup extends RecyclerView.ViewHolder {

    /**
     * The position is an index into the group's items.
     */
    public interface ClickListener<T, G> {
        void onActivityItemClicked(G group, int position);
    }

    /**
     * A single-row holder reused on the group_header sub-view, so the group check box follows the
     * same selection-listener rules.
     */
    private final ActivityListItemViewHolder header;
    private final ViewGroup items;

    public ActivityListItemGroup(View itemView) {
        super(itemView);
        header = new ActivityListItemViewHolder(itemView.findViewById(R.id.group_header));
        items = itemView.findViewById(R.id.group_items);
    }

    public <G extends GroupedActivityListItem<?>> void bind(final G group, final ClickListener<?, G> clickListener,
                                                            ActivityListItemViewHolder.SelectionListener selectionListener) {
        // The group itself is bound as the header item, so its isSelected drives the check box. A
        // header tap reports position 0, the same as tapping the first line. The header name is
        // then set to a fixed label, because the group's getName returns null.
        header.bind(group, new ActivityListItemViewHolder.ClickListener() {
            @Override
            public void onActivityItemClicked(ActivityListItem activityListItem) {
                clickListener.onActivityItemClicked(group, 0);
            }
        }, selectionListener);
        ((TextView) header.itemView.findViewById(R.id.name)).setText(R.string.workout_group);
        // The holder is recycled, so lines from the previously bound group must be removed or they
        // would pile up.
        items.removeAllViews();
        for (int i = 0; i < group.items.size(); i++) {
            // A final copy of i, captured by the listener for this line.
            final int position = i;
            TextView name = (TextView) RxExtensions.inflate(items, android.R.layout.simple_list_item_1);
            name.setText(group.items.get(i).getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onActivityItemClicked(group, position);
                }
            });
            // Lines are added in list order, so a tap's position matches group.items.
            items.addView(name);
        }
    }
}
