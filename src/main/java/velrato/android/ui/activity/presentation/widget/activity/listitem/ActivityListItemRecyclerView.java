/*
 * The list that shows activity rows.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Adds nothing to RecyclerView. The two-argument constructor is the one used when the view is
 * inflated from XML.
 */
public class ActivityListItemRecyclerView extends RecyclerView {

    public ActivityListItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
