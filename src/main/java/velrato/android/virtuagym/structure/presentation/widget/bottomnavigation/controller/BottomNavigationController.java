/*
 * Joins a bottom navigation bar to a pager of the tabs' pages: tapping a tab shows its page and
 * tells the pages (BottomNavigationItem.Listener, BottomNavigationPresenter.Listener) which one
 * is now shown.
 */
package velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

import java.util.List;

import javax.inject.Inject;

import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.BottomNavigationBar;
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavigationItem;
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.presenter.BottomNavigationPresenter;

/**
 * Fills the bar with one tab per item and backs the pager with the items' fragments. On each tab
 * tap it switches the page, then walks every fragment the host lists and tells each one whether it
 * was left, reselected or newly selected, and finally tells the host the new position. The tab
 * index, item index and page index are the same number throughout.
 */
public class BottomNavigationController {

    /**
     * getFragments may list pages that are not in items. Pages are compared by instance, so such a
     * page never counts as selected.
     */
    public interface Host {
        void onTabSelected(int position);

        List<Fragment> getFragments();
    }

    @Inject
    public BottomNavigationController() {
    }

    public void setup(final List<BottomNavigationItem> items, BottomNavigationBar bar,
                      final AHBottomNavigationViewPager pager, final Host host, FragmentManager fragmentManager) {
        for (BottomNavigationItem item : items) {
            bar.addItem(new AHBottomNavigationItem(item.title, item.icon));
        }
        // A limit equal to the item count keeps every page alive off screen, so switching tabs
        // does not recreate fragments.
        pager.setOffscreenPageLimit(items.size());
        pager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return items.get(position).fragment;
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
        bar.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // false switches pages without the slide animation.
                pager.setCurrentItem(position, false);
                for (Fragment page : host.getFragments()) {
                    boolean selected = page == items.get(position).fragment;
                    if (page instanceof BottomNavigationPresenter.Listener) {
                        BottomNavigationPresenter.Listener listener = (BottomNavigationPresenter.Listener) page;
                        // Example: with tab 0 shown, tapping tab 1 gives page 0 disableTitle and
                        // page 1 onClientsRefresh; tapping tab 1 again gives page 1 scrollToTop.
                        if (!selected) {
                            listener.disableTitle();
                        } else if (wasSelected) {
                            listener.scrollToTop();
                        } else {
                            listener.onClientsRefresh();
                        }
                    }
                    // Runs after the Listener call, so a page that implements both interfaces gets
                    // its toolbar refreshed last.
                    if (selected && page instanceof BottomNavigationItem.Listener) {
                        ((BottomNavigationItem.Listener) page).refreshToolbar();
                    }
                }
                host.onTabSelected(position);
                // true lets the bar mark the tapped tab as selected.
                return true;
            }
        });
    }
}
