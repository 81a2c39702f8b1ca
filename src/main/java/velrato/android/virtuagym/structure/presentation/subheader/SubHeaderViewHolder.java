/*
 * A sub header row.
 */
package velrato.android.virtuagym.structure.presentation.subheader;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds a section title row and keeps no view references, so binding code must find its views on
 * itemView.
 */
public class SubHeaderViewHolder extends RecyclerView.ViewHolder {

    public SubHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
