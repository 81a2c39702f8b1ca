/*
 * Shows the entries of a navigation menu as rows of the given layout (a TextView); a tap on a row
 * goes to NavigationMenuClickBus.
 */
package velrato.android.virtuagym.structure.presentation.widget.navigationmenu.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.virtuagym.structure.presentation.widget.navigationmenu.NavigationMenuClickBus;
import velrato.android.virtuagym.structure.presentation.widget.navigationmenu.model.NavigationMenuItem;

/**
 * Both fields are public and written from outside; items starts as an empty list, so the adapter
 * reports zero rows until a caller replaces or fills it.
 */
public class NavigationMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be set before the first row is created, because every row inflates this layout, and its
     * root must be a TextView, because onBindViewHolder casts itemView to one.
     */
    public int itemLayoutResId;
    public List<NavigationMenuItem> items = new ArrayList<>();

    @Inject
    public NavigationMenuAdapter() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the adapter
        // has one view type, so viewType is ignored.
        return new RecyclerView.ViewHolder(RxExtensions.inflate(parent, itemLayoutResId)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so that the click listener captures the item of this binding; a recycled row gets
        // a new listener, so a tap always posts the item shown now.
        final NavigationMenuItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.type.getLabelResId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationMenuClickBus.post(item);
            }
        });
    }
}
