/*
 * Card view that lists the user's connected devices, with a "Show all" header action and an empty
 * state that opens the connection overview. setupView sets the card's title, content layout and
 * header action, gives the injected adapter an item listener, and attaches the adapter to the list
 * with a LinearLayoutManager. loadConnections makes this view the presenter's view, reads the
 * connection items from the presenter's model, and either shows them through the adapter or shows
 * the empty state. The presenter and adapter are injected by injectDependencies and must be
 * present before setupView or loadConnections runs.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import velrato.android.common.structure.presentation.widget.card.base.BaseCardView;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionItem;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel;
import velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices.list.ConnectionViewHolder;
import velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices.list.DevicesConnectionsAdapter;
import velrato.library.ui.resources.GeneratedResources.ViewIds;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

/**
 * View class for displaying a list of the devices/connections the user connected, with a "Show all" header action.
 */
public final class DevicesConnectionsView extends BaseCardView implements DevicesConnectionsPresenter.ConnectionsView {

    /**
     * Assigned by injectDependencies; getPresenter and loadConnections throw
     * UninitializedPropertyAccessException while it is unset.
     */
    @Inject
    public DevicesConnectionsPresenter presenter;

    /**
     * Also injected. setupView reads it directly, so an unset adapter there fails with a
     * NullPointerException instead of the getter's exception.
     */
    @Inject
    public DevicesConnectionsAdapter adapter;

    /**
     * Created on the first getCachedView call; it maps view ids to children of this card.
     */
    private HashMap<Integer, View> viewCache;

    public DevicesConnectionsView(Context context) {
        super(context);

        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Unlike the one-argument constructor, attrs must be non-null here, and a null value throws.
     */
    public DevicesConnectionsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public DevicesConnectionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public final DevicesConnectionsPresenter getPresenter() {
        DevicesConnectionsPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return presenter;
    }

    public final void setPresenter(DevicesConnectionsPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "<set-?>");
        this.presenter = presenter;
    }

    public final DevicesConnectionsAdapter getAdapter() {
        DevicesConnectionsAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        return adapter;
    }

    public final void setAdapter(DevicesConnectionsAdapter adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "<set-?>");
        this.adapter = adapter;
    }

    @Override
    protected final void setupView() {
        String title = getResources().getString(R.string.my_devices);
        Intrinsics.checkExpressionValueIsNotNull(title, "resources.getString(R.string.my_devices)");
        setTitle(title);

        // The content is inflated with no parent and handed to the base card's setContentView.
        View content = View.inflate(getContext(), R.layout.widget_devices_connections, null);
        Intrinsics.checkExpressionValueIsNotNull(content, "View.inflate(context, R.…evices_connections, null)");
        setContentView(content);

        String headerTitle = getResources().getString(R.string.show_all);
        Intrinsics.checkExpressionValueIsNotNull(headerTitle, "resources.getString(R.string.show_all)");
        // The header action is labelled from the show_all string, and its ShowAllClickListener is
        // given this view.
        setHeaderAction(headerTitle, new ShowAllClickListener(this));

        // The listener is installed on the adapter before the list receives the adapter, so it is
        // already set when the list first asks for rows.
        ConnectionViewHolder.Listener listener = new ItemListener(this);
        adapter.listener = listener;

        RecyclerView list = (RecyclerView) getCachedView(ViewIds.list);

        // LinearLayoutManager defaults to vertical orientation, so connections stack one per row.
        list.setLayoutManager(new LinearLayoutManager(this.getContext()));
        list.setAdapter(this.adapter);
    }

    @Override
    public final void injectDependencies() {
        ComponentProvider.getComponent(this).inject(this);
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final void loadConnections() {
        DevicesConnectionsPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        DevicesConnectionsPresenter.ConnectionsView view = this;

        Intrinsics.checkParameterIsNotNull(view, "view");
        // The presenter's view is pointed at this card before the model is read, so the show calls
        // below come back to this card.
        presenter.view = view;
        ConnectionOverviewModel model = presenter.model;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        List<ConnectionItem> connectionsItems = model.getConnectionItems();
        // For example, three connection items go to showConnections, while an empty list goes to
        // showEmptyState.
        if (connectionsItems.size() > 0) {
            DevicesConnectionsPresenter.ConnectionsView presenterView = presenter.view;
            if (presenterView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            }

            Intrinsics.checkExpressionValueIsNotNull(connectionsItems, "connectionsItems");
            presenterView.showConnections(connectionsItems);
        } else {
            DevicesConnectionsPresenter.ConnectionsView presenterView = presenter.view;
            if (presenterView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            }

            presenterView.showEmptyState();
        }
    }

    @Override
    public final void showConnections(List<? extends ConnectionItem> connectionsItems) {
        Intrinsics.checkParameterIsNotNull(connectionsItems, "connectionsItems");
        DevicesConnectionsAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        // The whole item list is replaced and notifyDataSetChanged rebinds every row, because no
        // per-item change is computed; showContent runs only after the adapter holds the new
        // items.
        adapter.items = connectionsItems;
        adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        adapter.notifyDataSetChanged();
        showContent();
    }

    @Override
    public final void showEmptyState() {
        // The empty view shows the devices_connections image, the empty-state message and an
        // action labelled devices_connections_empty_action.
        showEmptyView(R.drawable.devices_connections, R.string.devices_connections_empty_state, R.string
                .devices_connections_empty_action, new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The navigator is read at click time rather than when the empty view is built, so
                // it only has to be injected by the time the action is tapped.
                Navigator navigator = DevicesConnectionsView.this.getPresenter().navigator;
                if (navigator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                }

                navigator.openConnectionOverview();
            }
        });
    }

    // Caches child views by id to avoid repeated lookups.
    @Override
    public final View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // This is the same lazy cache as the club view uses: the first call for ViewIds.list runs
        // findViewById and stores the result, and later calls return it from the map. A null
        // result is stored and then looked up again on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
