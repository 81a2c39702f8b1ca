/*
 * The listeners of an activity list adapter; without a selection listener its rows have no
 * check box.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

public class ActivityListItemAdapterBuilder {

    public ActivityListItemViewHolder.ClickListener clickListener;
    public ActivityListItemViewHolder.SelectionListener selectionListener;

    public ActivityListItemAdapterBuilder setClickListener(ActivityListItemViewHolder.ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public ActivityListItemAdapterBuilder setSelectionListener(ActivityListItemViewHolder.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }
}
