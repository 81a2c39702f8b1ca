/*
 * Opens the connection overview from the devices card's "show all".
 */
package velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices;

import android.view.View;

public class ShowAllClickListener implements View.OnClickListener {

    private final DevicesConnectionsView view;

    public ShowAllClickListener(DevicesConnectionsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        view.getPresenter().navigator.openConnectionOverview();
    }
}
