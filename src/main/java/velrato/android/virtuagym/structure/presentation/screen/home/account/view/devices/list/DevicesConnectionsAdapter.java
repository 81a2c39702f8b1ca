/*
 * The rows of the devices card, one per connection.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionItem;

public class DevicesConnectionsAdapter extends RecyclerView.Adapter<ConnectionViewHolder> {

    /**
     * Read at each bind and handed to the holder then, so it must be set before rows bind; rows
     * bound earlier keep the listener they were given.
     */
    public ConnectionViewHolder.Listener listener;
    /**
     * Starts empty so getItemCount is zero before data arrives; replacing the list does not redraw
     * by itself, since nothing in this class calls a notify method.
     */
    public List<? extends ConnectionItem> items = new ArrayList<>();

    @Inject
    public DevicesConnectionsAdapter() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ConnectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ConnectionViewHolder(RxExtensions.inflate(parent, R.layout.view_holder_device_connection));
    }

    @Override
    public void onBindViewHolder(ConnectionViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }
}
