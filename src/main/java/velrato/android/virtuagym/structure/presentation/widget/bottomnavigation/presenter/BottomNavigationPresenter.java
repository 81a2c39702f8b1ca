/*
 * What a page with a titled list is told as its tab is selected, reselected or left.
 */
package velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.presenter;

public class BottomNavigationPresenter {

    public interface Listener {
        /** Its tab was selected: the page takes the toolbar back and refreshes its title. */
        void onClientsRefresh();

        /** Its tab was tapped again. */
        void scrollToTop();

        /** Another tab was selected: the page leaves the toolbar title alone. */
        void disableTitle();
    }
}
