/*
 * One entry of a navigation menu.
 */
package velrato.android.virtuagym.structure.presentation.widget.navigationmenu.model;

public class NavigationMenuItem {

    public final NavigationMenuItemType type;

    public NavigationMenuItem(NavigationMenuItemType type) {
        this.type = type;
    }
}
