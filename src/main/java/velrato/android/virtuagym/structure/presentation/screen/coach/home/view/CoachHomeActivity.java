/*
 * Hosts the coach home screen: a bottom navigation bar over a pager of tabs. onCreate inflates the
 * layout, binds views, injects dependencies and then hands the tab list to the
 * BottomNavigationController. The clients tab always comes first and the account tab always comes
 * last; a schedule tab sits between them only when the club has a schedule. Resume and pause each
 * start a background sync, in opposite directions.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

import velrato.android.common.AppConfig;
import velrato.android.common.structure.domain.model.club.Club;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.common.structure.domain.sync.SyncServiceLauncher;
import velrato.android.virtuagym.club.ui.clubSchedule.ClubWebSchedule;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.launch.LaunchActivity;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view.CoachClientListFragment;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.view.CoachHomeAccountFragment;
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.BottomNavigationBar;
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.controller.BottomNavigationController;
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavigationItem;

import java.util.ArrayList;
import java.util.List;

public class CoachHomeActivity extends LaunchActivity implements BottomNavigationController.Host {
    @Inject
    public SyncServiceLauncher syncService;
    @Inject
    public BottomNavigationController bottomNavigator;
    @Inject
    public Club clubManager;
    @BindView(R.id.bottom_navigation)
    BottomNavigationBar mBottomNavigation;
    @BindView(R.id.pager)
    AHBottomNavigationViewPager mPager;
    /**
     * With all three tabs present, index 2 is the account tab. Without a schedule tab the account
     * tab moves to index 1.
     */
    private int defaultTab = 2;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CoachHomeActivity.class);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, which looks up mPager and
        // mBottomNavigation in it.
        setContentView(R.layout.activity_coach_home);
        ButterKnife.bind(this);

        // bottomNavigator and syncService are used only after this injection call.
        ComponentProvider.getComponent(this).inject(this);

        List<BottomNavigationItem> menuItems = new ArrayList<>();
        // Each tab passes its label string twice, once as the title and once as the final text
        // argument.
        menuItems.add(new BottomNavigationItem(new CoachClientListFragment(), getResources().getString(R.string.bottom_nav_clients), getResources().getDrawable(R.drawable.ic_home_to_paint), getResources().getString(R.string.bottom_nav_clients)));
        if (AppConfig.club.hasSchedule()) {
            ClubWebSchedule clubWebSchedule = new ClubWebSchedule();
            menuItems.add(new BottomNavigationItem(clubWebSchedule, getResources().getString(R.string.bottom_nav_schedule), getResources().getDrawable(R.drawable.ic_menu_app_schedule), getResources().getString(R.string.bottom_nav_schedule)));
        } else {
            defaultTab = 1;
        }
        menuItems.add(new BottomNavigationItem(new CoachHomeAccountFragment(), getResources().getString(R.string.bottom_nav_account), getResources().getDrawable(R.drawable.ic_account_circle_black_24dp), getResources().getString(R.string.bottom_nav_account)));

        // The pager, the bar and the support fragment manager are handed over together; the
        // activity itself is passed as the controller's host.
        bottomNavigator.setup(menuItems, mBottomNavigation, mPager, this, getSupportFragmentManager());
    }

    @Override
    public final void onTabSelected(final int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the foreground starts a sync of type FROM_BACKGROUND_SYNC.
        syncService.startSync(SyncService.SyncType.FROM_BACKGROUND_SYNC);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground starts the opposite sync, TO_BACKGROUND_SYNC. It runs on every
        // pause, including while the activity is finishing.
        syncService.startSync(SyncService.SyncType.TO_BACKGROUND_SYNC);
    }

    @Override
    public final List<Fragment> getFragments() {
        return getSupportFragmentManager().getFragments();
    }
}
