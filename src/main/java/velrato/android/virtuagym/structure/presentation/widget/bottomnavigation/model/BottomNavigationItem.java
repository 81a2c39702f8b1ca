/*
 * One tab of a bottom navigation: the page's fragment, its title and icon, and its name.
 */
package velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public class BottomNavigationItem {

    /** A page that is told of account, sync and toolbar events. */
    public interface Listener {
        void onLogout();

        void refreshToolbar();

        void onAccountUpdated(String syncDetails);

        void onSyncStarted();

        void onSyncFinished();

        void onLoginRequired();
    }

    public final Fragment fragment;
    public final String title;
    public final Drawable icon;
    public final String name;

    public BottomNavigationItem(Fragment fragment, String title, Drawable icon, String name) {
        this.fragment = fragment;
        this.title = title;
        this.icon = icon;
        this.name = name;
    }
}
