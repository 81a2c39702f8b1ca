/*
 * Displays one group as a collapsing toolbar with a cover image and title, above a list whose
 * header and message rows come from the presenter. onCreate builds the views and wires the
 * activity into the presenter by assigning its public fields. It then seeds the presenter's item
 * map and starts the group lookup, whose result goes to OnGroupLoaded. Subscriptions for finished
 * syncs, join clicks and member clicks exist only between onResume and onPause. All of them share
 * the presenter's subscription collection, which onPause clears. The presenter drives the screen
 * back through the GroupDetailView callbacks: menu items, loader, floating button and list
 * contents.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.common.structure.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.structure.presentation.widget.recyclerview.scroll.EndlessScrollListener;
import velrato.android.common.structure.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.GroupDetailRequests;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.presenter.GroupDetailPresenter;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.presenter.OnGroupLoaded;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.presenter.OnJoinClicked;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.presenter.OnMembersClicked;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.presenter.OnSyncFinished;
import velrato.android.virtuagym.structure.presentation.widget.fab.BrandAwareFab;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Show details for a specific group.
 */
public class GroupDetailActivity extends BaseActivity implements GroupDetailPresenter.GroupDetailView {

    /**
     * Intent extra key for the group id; newIntent writes it and getGroupId reads it back, with 0
     * when it is absent.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";

    @Inject
    public ImageLoader imageLoader;

    @Inject
    public GroupDetailPresenter presenter;
    private GroupDetailAdapter adapter;
    /**
     * Created in onCreate; clearMessages resets it.
     */
    private EndlessScrollListener mScrollListener;
    /** The bus subscriptions of onResume, which onPause ends. */
    private final CompositeSubscription busSubscriptions = new CompositeSubscription();

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.cover_image) ImageView mCoverImage;
    @BindView(R.id.swipe_refresh) BrandAwareSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list) RecyclerView mRecyclerView;
    @BindView(R.id.fab) BrandAwareFab mFab;
    @BindView(R.id.loader) BrandAwareLoader mLoader;

    /**
     * Read by onPrepareOptionsMenu; the membership callbacks flip them and then invalidate the
     * menu so that the visibility is applied again.
     */
    private boolean canLeaveGroup = false;
    private boolean canShowDescription = false;

    public static Intent newIntent(Context from, int group_id) {
        Intent intent = new Intent(from, GroupDetailActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, group_id);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_detail);

        // Injection must come before any use of presenter or imageLoader. ButterKnife.bind must
        // follow setContentView so that the bound ids already exist in the layout.
        ComponentProvider.getComponent(this).inject(this);

        ButterKnife.bind(this);

        setToolbar(mToolbar);
        // The action bar title is hidden and the collapsing layout shows the title instead; it
        // starts as null and is set later through setTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        applyToolbarColors(mToolbar);

        mCollapsingToolbarLayout.setContentScrimColor(Virtuagym.getPrimaryColor(this));
        mCollapsingToolbarLayout.setStatusBarScrimColor(Virtuagym.getPrimaryDarkColor(this));
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        mCollapsingToolbarLayout.setTitle(null);

        // Pull-to-refresh asks the presenter for messages; showContent is what stops the spinner
        // again.
        mSwipeRefreshLayout.setOnRefreshListener(new BrandAwareSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadMessages();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GroupDetailAdapter();
        mRecyclerView.setAdapter(adapter);

        mScrollListener = new EndlessScrollListener(mRecyclerView, linearLayoutManager, 10);
        // Near the end of the list the callback calls the same loadMessages as pull-to-refresh;
        // the page and count arguments are not used here.
        mScrollListener.setCallback(new EndlessScrollListener.Callback() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                presenter.loadMessages();
            }
        });

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addMessageClicked();
            }
        });

        // The view must be assigned before showLoading goes through presenter.view. Both item keys
        // get fresh empty lists, replacing any lists stored under them earlier.
        presenter.view = this;
        presenter.messagesByType.put(GroupDetailPresenter.MessageType.HEADER, new ArrayList<>());
        presenter.messagesByType.put(GroupDetailPresenter.MessageType.MESSAGES, new ArrayList<>());
        presenter.view.showLoading();
        OnGroupLoaded onGroupLoaded = new OnGroupLoaded(presenter);
        // The group is looked up by the intent's id; a success goes to OnGroupLoaded and an error
        // to ErrorHandler. This subscription joins the shared collection, which onDestroy clears,
        // so a lookup still running at onPause goes on.
        Subscription subscription = presenter.groupRepository.findById(presenter.view.getGroupId())
                .subscribe(onGroupLoaded, new ErrorHandler());
        presenter.subscriptions.add(subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Subscribed again on every resume, because onPause clears them.
        busSubscriptions.add(SyncBus.subscribe(new OnSyncFinished(presenter)));
        Subscription joinSubscription = GroupDetailRequests.subscribeToJoinClicks(new OnJoinClicked(presenter));
        busSubscriptions.add(joinSubscription);
        Subscription membersSubscription = GroupDetailRequests.subscribeToMemberClicks(new OnMembersClicked(presenter));
        busSubscriptions.add(membersSubscription);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears the bus subscriptions of onResume; loads such as the onCreate group lookup go on.
        busSubscriptions.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.subscriptions.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_details, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both ids must exist in menu_group_details, or findItem returns null and setVisible
        // throws.
        MenuItem leaveMenuItem = menu.findItem(R.id.menu_leave_group);
        leaveMenuItem.setVisible(canLeaveGroup);
        MenuItem showDescriptionMenuItem = menu.findItem(R.id.menu_show_description);
        showDescriptionMenuItem.setVisible(canShowDescription);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The leave item calls presenter.loadGroup. The description item sets descriptionVisible,
        // re-renders the current group, and scrolls the list to the top through showEmptyState.
        if (item.getItemId() == R.id.menu_leave_group) {
            presenter.loadGroup();
            return true;
        } else if (item.getItemId() == R.id.menu_show_description) {
            presenter.descriptionVisible = true;
            presenter.showHeader(presenter.group);
            presenter.view.showEmptyState();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 12 reloads messages; the result code and data are ignored.
        if (requestCode == 12) {
            presenter.loadMessages();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so that the exit uses these animations.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right);
    }

    @Override
    public int getGroupId() {
        return getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
    }

    @Override
    public void showMembership() {
        // showMembership and hideMembership control the leave item, while showNonMembership and
        // showJoinButton set and clear the description item.
        canLeaveGroup = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showNonMembership() {
        canShowDescription = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void hideMembership() {
        canLeaveGroup = false;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showJoinButton() {
        canShowDescription = false;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showContent() {
        // Only stops the pull-to-refresh spinner; the full-screen loader is hidden separately by
        // hideLoading.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showAdminButtons() {
        mFab.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdminButtons() {
        mFab.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoader.setVisibility(View.GONE);
    }

    @Override
    public void setImageUrl(String url) {
        imageLoader.load(url)
                .crossFade()
                .centerCrop()
                .into(mCoverImage);
    }

    @Override
    public void setItems(List<SelectableItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void clearMessages() {
        // Only resets the scroll listener's paging; adapter rows change solely through setItems.
        mScrollListener.reset();
    }

    @Override
    public void setTitle(String title) {
        mCollapsingToolbarLayout.setTitle(title);
    }

    @Override
    public void showEmptyState() {
        // The cast holds because onCreate installed a LinearLayoutManager; offset 0 puts the first
        // row at the very top.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
    }
}
