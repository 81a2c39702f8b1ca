/*
 * Serves the devices card: the connections come from the overview's model, and the card's
 * actions open the overview.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices;

import java.util.List;

import javax.inject.Inject;

import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionItem;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel;

public class DevicesConnectionsPresenter {

    public interface ConnectionsView {
        /** Shows the connections that the user has made, or the empty state. */
        void loadConnections();

        void showConnections(List<? extends ConnectionItem> connectionsItems);

        void showEmptyState();
    }

    public ConnectionsView view;
    public final ConnectionOverviewModel model;
    public final Navigator navigator;

    @Inject
    public DevicesConnectionsPresenter(ConnectionOverviewModel model, Navigator navigator) {
        this.model = model;
        this.navigator = navigator;
    }
}
