/*
 * Opens the connection overview when a connection of the devices card is tapped.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices;

import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionItem;
import velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices.list.ConnectionViewHolder;

/**
 * Whatever item is tapped, the same overview screen opens.
 */
public class ItemListener implements ConnectionViewHolder.Listener {

    private final DevicesConnectionsView view;

    public ItemListener(DevicesConnectionsView view) {
        this.view = view;
    }

    @Override
    public void onConnectionClicked(ConnectionItem item) {
        // view.getPresenter() must return a presenter by the time a row is tapped, or this throws
        // NullPointerException.
        view.getPresenter().navigator.openConnectionOverview();
    }
}
