/*
 * Shows the coach's account tab: a profile header with picture, name and club, above a list of
 * navigation menu items. onCreateView inflates and binds the views, injects dependencies, wires
 * the list to the adapter and fills the header from HeartRateConfig. onResume rebuilds the menu
 * entries from the provider's feature and role flags and subscribes the presenter's click handler
 * to NavigationMenuClickBus. onPause calls the presenter's subscriptions holder again, so the
 * subscription follows the resume and pause cycle. Most BottomNavigationItem.Listener callbacks
 * are empty; only refreshToolbar does work.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import velrato.android.common.AppConfig;
import velrato.android.common.structure.domain.HeartRateConfig;
import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.presenter.CoachHomeAccountPresenter;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.presenter.AccountMenuClickAction;
import velrato.android.virtuagym.structure.presentation.screen.home.account.view.club.AccountClubView;
import velrato.android.virtuagym.structure.presentation.screen.home.account.view.devices.DevicesConnectionsView;
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavigationItem;
import velrato.android.virtuagym.structure.presentation.widget.navigationmenu.NavigationMenuClickBus;
import velrato.android.virtuagym.structure.presentation.widget.navigationmenu.model.NavigationMenuItem;
import velrato.android.virtuagym.structure.presentation.widget.navigationmenu.model.NavigationMenuItemProvider;
import velrato.android.virtuagym.structure.presentation.widget.navigationmenu.model.NavigationMenuItemType;
import velrato.android.virtuagym.structure.presentation.widget.navigationmenu.view.NavigationMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoachHomeAccountFragment extends Fragment implements BottomNavigationItem.Listener {
    @Inject
    public CoachHomeAccountPresenter presenter;
    @Inject
    public NavigationMenuItemProvider menuItemProvider;
    @Inject
    public NavigationMenuAdapter menuAdapter;
    @BindView(R.id.menu)
    RecyclerView mMenuList;
    @BindView(R.id.menu_profile_divider)
    View mMenuProfileDivider;
    @BindView(com.facebook.R.id.image)
    public ImageView mProfileImageView;
    @BindView(R.id.club)
    public TextView mUserClub;
    @Inject
    public ImageLoader imageLoader;
    @BindView(R.id.name)
    public TextView mUserName;
    @BindView(io.intercom.android.sdk.R.id.toolbar)
    BrandAwareToolbar mToolbar;
    private View rootView;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_coach_home_account, container, false);
        // Binding must come before any use of mMenuList, the header views or mToolbar; until then
        // those fields are null.
        ButterKnife.bind(this, rootView);

        // Injection fills menuAdapter, presenter and imageLoader, which the following lines
        // dereference. Moving it lower would throw a NullPointerException.
        ComponentProvider.getComponent(getActivity()).inject(this);
        setupToolbar();

        mMenuList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The layout is set before the adapter is attached, so every view holder is built with the
        // coach item layout.
        menuAdapter.itemLayoutResId = R.layout.view_holder_coach_account_item;
        mMenuList.setAdapter(menuAdapter);

        final CoachHomeAccountPresenter presenter = this.presenter;
        // The presenter is given this fragment as its view, and the header below is filled through
        // that reference.
        presenter.view = this;
        // The URL is the server base followed by the thumbnail path and the user id. For user id
        // 42 it ends in "/thumb/userpic/l/42".
        final String imagePath = AppConfig.server.getBaseUrl() + "/thumb/userpic/l/" + HeartRateConfig.getUserId();
        presenter.view.imageLoader.load(imagePath).applyOptions().into(presenter.view.mProfileImageView);
        presenter.view.mUserName.setText(HeartRateConfig.getUserDisplayName());
        presenter.view.mUserClub.setText(HeartRateConfig.getClubName());
        AccountClubView clubView = rootView.findViewById(R.id.account_club);
        clubView.getPresenter().attach(clubView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        final NavigationMenuAdapter adapter = menuAdapter;
        final NavigationMenuItemProvider provider = menuItemProvider;

        final List<NavigationMenuItemType> items;
        // Coaches get a fixed list of five entries; the devices entry is added only when device
        // support is available.
        if (provider.userDetails.isCoach()) {
            items = new ArrayList<>();
            items.add(NavigationMenuItemType.FITNESS);
            items.add(NavigationMenuItemType.CLUB_INFO);
            if (provider.deviceSupport.isAvailable()) {
                items.add(NavigationMenuItemType.DEVICES_AND_CONNECTIONS);
            }
            items.add(NavigationMenuItemType.SEND_FEEDBACK);
            items.add(NavigationMenuItemType.SETTINGS);
        } else {
            // Non-coaches always get HOME first. Every other entry depends on a feature,
            // membership or pro flag, and the order of the checks is the order shown on screen.
            items = new ArrayList<>();
            items.add(NavigationMenuItemType.HOME);

            if (provider.features.isCalendarEnabled()) {
                items.add(NavigationMenuItemType.CALENDAR);
            }
            if (provider.features.isProgressEnabled()) {
                items.add(NavigationMenuItemType.PROGRESS);
            }
            if (Virtuagym.hasWorkoutsEnabled()) {
                items.add(NavigationMenuItemType.WORKOUTS);
            }
            if (provider.features.isChallengesEnabled()) {
                items.add(NavigationMenuItemType.CHALLENGES);
            }
            if (AppConfig.club.isClubMember()) {
                items.add(NavigationMenuItemType.CLUB_INFO);
            }
            // SCHEDULE needs both club membership and a club schedule, so members without a
            // schedule see CLUB_INFO only.
            if (AppConfig.club.isClubMember() && AppConfig.club.hasSchedule()) {
                items.add(NavigationMenuItemType.SCHEDULE);
            }
            if (provider.features.isNutritionEnabled()) {
                items.add(NavigationMenuItemType.NUTRITION);
            }
            if (!provider.userDetails.isPro()) {
                items.add(NavigationMenuItemType.BECOME_PRO);
            }

            // The devices entry appears when any one of the three flags is true, and it always
            // comes last.
            boolean hasDevicesInMenu = provider.features.isCalendarEnabled() || provider.connectionSupport.isAvailable() || provider.deviceSupport.isAvailable();
            if (hasDevicesInMenu) {
                items.add(NavigationMenuItemType.DEVICES_AND_CONNECTIONS);
            }
        }
        final List<NavigationMenuItem> menuItems = new ArrayList<>();
        for (NavigationMenuItemType item : items) {
            menuItems.add(new NavigationMenuItem(item));
        }
        // The whole list is replaced and notifyDataSetChanged redraws it, so entries do not pile
        // up across repeated resumes.
        adapter.items = menuItems;
        adapter.notifyDataSetChanged();
        ((DevicesConnectionsView) rootView.findViewById(R.id.devices_connections)).loadConnections();

        // The bus is initialised before every subscribe. The resulting subscription is passed to
        // the presenter's subscriptions holder.
        NavigationMenuClickBus.init();
        presenter.subscriptions.add(NavigationMenuClickBus.subscribe(new AccountMenuClickAction(presenter)));
    }

    @Override
    public void onPause() {
        super.onPause();
        final CoachHomeAccountPresenter presenter = this.presenter;
        // The no-argument call on the same holder that onResume filled pairs it with the subscribe
        // done on each resume.
        presenter.subscriptions.clear();
    }


    @Override
    public final void onLogout() {
    }

    @Override
    public final void refreshToolbar() {
        setupToolbar();
    }

    @Override
    public final void onAccountUpdated(final String syncDetails) {
    }

    @Override
    public final void onSyncStarted() {
    }

    @Override
    public final void onSyncFinished() {
    }

    @Override
    public final void onLoginRequired() {
    }

    /**
     * The null check skips setup while the fragment is detached. The cast assumes the hosting
     * activity is an AppCompatActivity.
     */
    private void setupToolbar() {
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.account);
        }
    }
}
