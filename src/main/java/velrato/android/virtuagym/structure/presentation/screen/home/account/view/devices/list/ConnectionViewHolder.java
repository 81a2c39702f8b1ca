/*
 * A connection of the devices card: its icon and name; a tap goes to the listener.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionItem;

public class ConnectionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Implemented by the owner of the devices card; DevicesConnectionsAdapter passes its listener
     * field to every row it binds.
     */
    public interface Listener {
        void onConnectionClicked(ConnectionItem item);
    }

    public ConnectionViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Runs on every bind, so a recycled row takes the new item's icon and name, and its click
     * listener is replaced by one that captures this item, never the row's earlier one.
     */
    void bind(final ConnectionItem item, final Listener listener) {
        ((ImageView) itemView.findViewById(R.id.connection_icon)).setImageResource(item.getIconResId());
        ((TextView) itemView.findViewById(R.id.connection_name)).setText(item.getNameResId());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConnectionClicked(item);
            }
        });
    }
}
