/*
 * Hosts the coach's client list as the CoachClientView that the presenter and ClientsLoadedHandler
 * write into, and listens to FabPresenter and BottomNavigationPresenter. The lifecycle fixes the
 * order of setup: onCreate injects dependencies and onCreateView inflates and binds the views.
 * onViewCreated then wires the RecyclerView, paging, row clicks and the presenter's view
 * reference. Each onResume subscribes to sync events and reloads clients, and onPause cancels both
 * again. The titleShown flag, flipped by scrolling and by presenter calls, decides whether count
 * updates may replace the toolbar title.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import velrato.android.common.structure.domain.model.permission.MemberPermission;
import velrato.android.common.structure.domain.permission.repository.MemberPermissions;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.common.structure.presentation.keyboard.KeyboardUtil;
import velrato.android.common.structure.presentation.widget.recyclerview.scroll.EndlessScrollListener;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.common.ui.snackbar.SnackbarHelper;
import velrato.android.virtuagym.injection.component.DaggerActivityComponent;
import velrato.android.virtuagym.injection.module.ActivityModule;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.model.coach.client.ClientModel;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.AddClientScreen;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.presenter.CoachClientPresenter;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.presenter.SyncReceiver;
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.presenter.BottomNavigationPresenter;
import velrato.android.virtuagym.structure.presentation.widget.fab.FabPresenter;
import velrato.android.virtuagym.structure.presentation.widget.nocontent.NoContentView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class CoachClientListFragment extends Fragment implements CoachClientView, BottomNavigationPresenter.Listener, FabPresenter.Listener {
    @BindView(R.id.coach_client_list) RecyclerView mList;
    @BindView(R.id.no_content) NoContentView mNoContentView;
    @BindView(R.id.toolbar) BrandAwareToolbar mToolbar;

    @Inject public CoachClientAdapter adapter;
    @Inject public CoachClientPresenter presenter;
    @Inject public FabPresenter fabPresenter;
    @Inject public KeyboardUtil keyboardUtil;
    @Inject public SnackbarHelper snackbarHelper;
    private EndlessScrollListener endlessScrollListener;
    private MenuItem searchMenuItem;
    private SearchView searchView;
    private View rootView;
    // Whether the toolbar title may be updated
    private boolean titleShown = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before onViewCreated, which reads adapter, presenter and
        // fabPresenter; the component is built around the hosting activity.
        DaggerActivityComponent.builder().applicationComponent(CommonInjector.applicationComponent).activityModule(new ActivityModule(getActivity())).build().inject(this);
        // Without this, onCreateOptionsMenu is never called and searchView stays null.
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_coach_client_list, container, false);
        // Fills mList, mNoContentView and mToolbar and wires the FAB click; every later step uses
        // these fields.
        ButterKnife.bind(this, this.rootView);
        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the plain clients title until the first count arrives.
        updateToolbar();
        this.mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mList.setItemAnimator(new DefaultItemAnimator());
        // Any vertical movement stops title updates. They resume only on a callback with dy 0
        // while the first attached child's top is at or below the list's top edge. With no child
        // the top counts as 0, so an empty list re-enables them. Example: a fling with dy 40 sets
        // titleShown false, and a later call with dy 0 and top 0 sets it back to true.
        this.mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View firstChild = recyclerView == null ? null : recyclerView.getChildAt(0);
                int topRowVerticalPosition = firstChild == null ? 0 : firstChild.getTop();
                if (dy != 0) {
                    CoachClientListFragment.this.titleShown = false;
                } else if (topRowVerticalPosition >= 0 && (searchView == null || searchView.isIconified())) {
                    CoachClientListFragment.this.titleShown = true;
                }
            }
        });
        // Casts the layout manager set just above, so that line must stay first; every page this
        // listener asks for is forwarded to the model.
        this.endlessScrollListener = new EndlessScrollListener(this.mList, (LinearLayoutManager) this.mList.getLayoutManager(), 30);
        this.endlessScrollListener.setCallback(new EndlessScrollListener.Callback() {
            @Override
            public final void onLoadMore(int page, int totalItemsCount) {
                CoachClientListFragment.this.presenter.model.loadPage(page, false);
            }
        });
        // Must be set before setAdapter because each view holder copies the listener when it is
        // created.
        this.adapter.clickListener = new CoachClientViewHolder.ClientClickListener() {
            @Override
            public final void onClientClicked(ClientModel client) {
                Navigator navigator = CoachClientListFragment.this.presenter.navigator;
                navigator.openClientDetail(client.id);
            }
        };
        this.mList.setAdapter(this.adapter);
        CoachClientPresenter coachClientPresenter = this.presenter;
        // From here on the presenter and ClientsLoadedHandler call back into this fragment; the
        // first load in onResume depends on this assignment.
        coachClientPresenter.view = this;
        this.fabPresenter.listener = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        CoachClientPresenter coachClientPresenter = this.presenter;
        CompositeSubscription compositeSubscription = coachClientPresenter.subscriptions;
        // The sync receiver shares the presenter's subscription set, so onPause removes it
        // together with any pending loads, and a new one is added on every resume.
        compositeSubscription.add(SyncBus.subscribe(new SyncReceiver(coachClientPresenter)));
        coachClientPresenter.loadClients();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear, unlike unsubscribe, leaves the CompositeSubscription usable so the next onResume
        // can add to it again.
        this.presenter.subscriptions.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_coach_client_list, menu);
        this.searchMenuItem = menu.findItem(R.id.search);
        this.searchView = (SearchView) MenuItemCompat.getActionView(this.searchMenuItem);
        this.searchView.setQueryHint(getString(R.string.menu_search_hint));
        TextView textView = (TextView) this.searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(-1);
        // searchView is non-null only from this point on.
        this.fabPresenter.attachSearchView(this.searchView);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_client) {
            CoachClientPresenter coachClientPresenter = this.presenter;
            // Without CREATE_MEMBER the add screen is not opened, and a snackbar warning is shown
            // through the view instead.
            if (MemberPermissions.hasPermission(MemberPermission.CREATE_MEMBER)) {
                Navigator navigator = coachClientPresenter.navigator;
                Activity activity = navigator.activity;
                navigator.startActivity(new Intent(activity, AddClientScreen.class));
            } else {
                coachClientPresenter.view.showPermissionWarning();
            }
            // The add_client item is consumed in both branches; other items fall through to the
            // superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fab)
    public void onFabClicked() {
        this.fabPresenter.onFabClicked();
    }

    private void updateToolbar() {
        // Skipped while detached, since getActivity returns null then; the cast assumes an
        // AppCompatActivity host.
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(this.mToolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.clients);
        }
    }

    @Override
    public final void onClientsRefresh() {
        // Re-enables title updates before requesting a fresh count, so an earlier scroll cannot
        // suppress the refreshed title.
        this.titleShown = true;
        this.presenter.updateTitle();
    }

    @Override
    public final void showTitle(String title) {
        // Ignored while detached or while titleShown is false; the toolbar is re-attached before
        // the title is replaced.
        if (getActivity() != null && this.titleShown) {
            updateToolbar();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public final void showPermissionWarning() {
        this.snackbarHelper.make(R.string.permission_wanring_add_client).show();
    }

    @Override
    public final void scrollToTop() {
        // Returning to the top lets the title show counts again.
        this.titleShown = true;
        this.mList.scrollToPosition(0);
    }

    @Override
    public final void disableTitle() {
        this.titleShown = false;
    }

    @Override
    public final void showClients(List<ClientModel> clients) {
        // The list is replaced wholesale, so the endless-scroll state is reset and every row is
        // rebound.
        this.endlessScrollListener.reset();
        this.adapter.clients = clients;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void showList() {
        this.mList.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideList() {
        this.mList.setVisibility(View.GONE);
    }

    @Override
    public final void showEmptyState(String title, int imageRes) {
        // The empty-state view is filled before it becomes visible, so no stale text or image
        // flashes.
        this.mNoContentView.setImage(imageRes);
        this.mNoContentView.setText(title);
        this.mNoContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideEmptyState() {
        this.mNoContentView.setVisibility(View.GONE);
    }

    @Override
    public final void appendClients(List<ClientModel> clients) {
        CoachClientAdapter adapter = this.adapter;
        // The old size, read before addAll, is the first inserted position. For example, 30
        // existing rows plus 30 new ones notify positions 30 to 59.
        int size = adapter.clients.size();
        int count = clients.size();
        adapter.clients.addAll(clients);
        adapter.notifyItemRangeInserted(size, count);
    }

    @Override
    public final void expandSearch() {
        MenuItemCompat.expandActionView(this.searchMenuItem);
    }

    @Override
    public final void collapseSearch() {
        MenuItemCompat.collapseActionView(this.searchMenuItem);
    }

    @Override
    public final void hideKeyboard() {
        // Uses whatever view holds focus in the activity, so the fragment must be attached.
        this.keyboardUtil.hideKeyboard(getActivity().getCurrentFocus());
    }

    @Override
    public final void hideKeyboardFromList() {
        this.keyboardUtil.hideKeyboard(this.mList.getWindowToken());
    }

    @Override
    public final void clearSearchFocus() {
        if (this.searchView != null) {
            this.searchView.clearFocus();
        }
    }

    @Override
    public final int getSearchQueryLength() {
        // Requires onCreateOptionsMenu to have run; unlike clearSearchFocus, there is no null
        // check on searchView.
        return this.searchView.getQuery().length();
    }

    @Override
    public final void onSearchQueryChanged(String query) {
        CoachClientPresenter coachClientPresenter = this.presenter;
        // The query is stored before reloading so ClientsLoadedHandler's choice of empty-state
        // message sees the new text.
        coachClientPresenter.model.searchQuery = query;
        coachClientPresenter.loadClients();
    }

    @Override
    public final void onSearchSubmitted(String query) {
    }

    @Override
    public final void onSearchOpened() {
        disableTitle();
    }

    @Override
    public final void onSearchClosed() {
        onClientsRefresh();
    }
}
