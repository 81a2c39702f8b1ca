/*
 * Base screen for a paged list of users, with the list data and paging left to a subclass's
 * presenter. `onCreate` sets up the layout, toolbar, adapter and an endless-scroll listener that
 * asks the presenter for the next page. It then hands control to the subclass through `initView`.
 * Resume and pause go on to the presenter. The presenter drives the screen through the view
 * methods: replace or append rows, toggle the list, empty state and loader, and reset paging.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.widget.recyclerview.scroll.EndlessScrollListener;
import velrato.android.common.structure.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.userlist.model.UserListItemModel;
import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListContract;
import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListContract.UserListView;
import velrato.android.virtuagym.structure.presentation.widget.nocontent.NoContentView;

import java.util.List;

/**
 * Subclasses supply the presenter, the toolbar title resource and any extra setup; `getPresenter`
 * is called on every resume, pause and page request, so it should return the same presenter each
 * time.
 */
public abstract class UsersListActivity extends BaseActivity implements UserListView {

    @BindView(R.id.toolbar) BrandAwareToolbar mToolbar;
    @BindView(R.id.list) RecyclerView mRecyclerView;
    @BindView(R.id.no_content) protected NoContentView mNoContentView;
    @BindView(R.id.loader) BrandAwareLoader mLoader;

    private UserListAdapter adapter;
    private EndlessScrollListener scrollListener;

    protected abstract UserListContract getPresenter();
    protected abstract void initView();
    protected abstract int getTitleResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, since binding looks the views up in it.
        setContentView(R.layout.activity_user_search);

        ButterKnife.bind(this);
        // The toolbar must be installed as the action bar before `getSupportActionBar()` is used
        // on the next line, which would otherwise return null.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getTitleResId());
        initToolbar(mToolbar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new UserListAdapter();
        mRecyclerView.setAdapter(adapter);

        // Holds the paging state for this screen; `resetPagination` is the only way the presenter
        // can reset it.
        scrollListener = new EndlessScrollListener(mRecyclerView, layoutManager, 30);
        // Requests the next page once the end of the list is reached
        scrollListener.setCallback(new EndlessScrollListener.Callback() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                getPresenter().loadNextPage();
            }
        });

        // Called last, so subclasses can rely on the bound views, the adapter and the scroll
        // listener already existing.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.getPresenter().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.getPresenter().pause();
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after `super.finish()` so this slide-out animation replaces the default exit
        // animation.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right);
    }

    @Override
    public final void showUsers(List<UserListItemModel> items) {
        // Replaces all rows; the adapter keeps this list itself, so later appends are added to it.
        adapter.setItems(items);
    }

    @Override
    public final void appendUsers(List<UserListItemModel> items) {
        adapter.appendItems(items);
    }

    @Override
    public final void showUserList() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideUserList() {
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void showNoContent() {
        mNoContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideNoContent() {
        mNoContentView.setVisibility(View.GONE);
    }

    @Override
    public final void showLoader() {
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }

    @Override
    public final void resetPagination() {
        // Resets the listener's paging state, which lives only in the listener and not in the
        // adapter.
        scrollListener.reset();
    }
}
