/*
 * Lists the devices and apps that the user can connect, with ConnectionListAdapter. The switch
 * connects or disconnects, the left button connects or, once connected, syncs, and the right
 * button opens a device's settings.
 */
package velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import javax.inject.Inject;

import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.virtuagym.ui.BaseActivity;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionItem;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel;

/**
 * Acts as the row listener for its own list: each callback changes the tapped ConnectionItem in
 * place and then redraws the list, so the model's items and the screen stay in step.
 */
public class ConnectionOverviewActivity extends BaseActivity implements ConnectionListItemViewHolder.Listener {

    /**
     * Filled by the inject call in onCreate, so it is null before that call runs.
     */
    @Inject
    public ConnectionOverviewModel model;
    @Inject
    public Navigator navigator;
    /**
     * Created along with the activity; it has no listener or items until onCreate gives it both.
     */
    private final ConnectionListAdapter adapter = new ConnectionListAdapter();

    public static Intent createIntent(Context context) {
        return new Intent(context, ConnectionOverviewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        ComponentProvider.getComponent(this).inject(this);
        initToolbar();
        adapter.listener = this;
        // The adapter gets the model's own list reference, not a copy, so changes to the items
        // show on the next redraw.
        adapter.items = model.items;
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onEnabledChanged(ConnectionItem item, boolean enabled) {
        item.setEnabled(enabled);
        // Every row is redrawn because the item was changed in place and its position is not known
        // here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftButtonClicked(ConnectionItem item) {
        // The left button does one of two things: on an enabled item it stamps lastSync with the
        // current time, and on a disabled item it only enables it. A second tap on that item then
        // syncs.
        if (item.isEnabled()) {
            item.setLastSync(Timestamp.now());
        } else {
            item.setEnabled(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRightButtonClicked(ConnectionItem item) {
        // Only the item's key goes to the navigator, which opens that connection's settings.
        navigator.openConnectionSettings(item.key);
    }
}
