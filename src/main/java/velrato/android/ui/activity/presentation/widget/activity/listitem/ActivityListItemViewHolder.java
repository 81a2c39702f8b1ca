/*
 * One activity row: its name, and a check box when the list lets the user select rows.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import velrato.android.library.ui.activity.R;

public class ActivityListItemViewHolder extends RecyclerView.ViewHolder {

    public interface ClickListener {
        void onActivityItemClicked(ActivityListItem activityListItem);
    }

    /**
     * Unlike ClickListener, this is fed by ViewHolderFactory, which forwards row taps to it.
     */
    public interface Listener {
        void onActivityClicked(ActivityListItem activityListItem);
    }

    public interface SelectionListener {
        void onActivityItemSelectionChanged(ActivityListItem activityListItem, boolean selected);
    }

    private final TextView name;
    private final CheckBox checkBox;

    public ActivityListItemViewHolder(View itemView) {
        super(itemView);
        // The row layout must contain both views, because bind uses them without null checks.
        name = itemView.findViewById(R.id.name);
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    public void bind(final ActivityListItem item, final ClickListener clickListener,
                     final SelectionListener selectionListener) {
        name.setText(item.getName());
        // A new listener is set on each bind, so a recycled row reports the item it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onActivityItemClicked(item);
            }
        });
        // Clearing the listener first stops setChecked on a recycled row from firing the previous
        // item's listener and reporting a change the user never made.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());
        // The selection listener decides visibility: with none, the check box is hidden and cannot
        // be toggled by the user.
        checkBox.setVisibility(selectionListener == null ? View.GONE : View.VISIBLE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                selectionListener.onActivityItemSelectionChanged(item, checked);
            }
        });
    }
}
