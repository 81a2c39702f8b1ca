/*
 * The search button of a list screen: the FAB opens the toolbar's search view, typing filters,
 * submitting hides the keyboard.
 */
package velrato.android.virtuagym.structure.presentation.widget.fab;

import android.support.v7.widget.SearchView;
import android.view.View;

import javax.inject.Inject;

/**
 * Connects a SearchView and the FAB to listener. The FAB expands search, and each text change is
 * passed on. A submit hides the keyboard and clears focus before it is passed on, and opening and
 * closing are reported. listener must be set before onFabClicked, onPause or any search view
 * callback, since every path calls it without a null check.
 */
public class FabPresenter {

    /**
     * The last three members have empty defaults, so a screen overrides only the events it uses.
     */
    public interface Listener {
        void expandSearch();

        void collapseSearch();

        void hideKeyboard();

        void hideKeyboardFromList();

        void clearSearchFocus();

        int getSearchQueryLength();

        void onSearchQueryChanged(String query);

        default void onSearchSubmitted(String query) {
        }

        default void onSearchOpened() {
        }

        default void onSearchClosed() {
        }
    }

    public Listener listener;

    @Inject
    public FabPresenter() {
    }

    public void attachSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                listener.hideKeyboard();
                listener.clearSearchFocus();
                listener.onSearchSubmitted(query);
                // true marks the submit as handled, so SearchView starts no search action of its
                // own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                listener.onSearchQueryChanged(query);
                return true;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSearchOpened();
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                listener.onSearchClosed();
                // false keeps SearchView's own close behaviour of clearing and collapsing.
                return false;
            }
        });
        // A search view in a toolbar collapses without its close listener: it leaves the toolbar.
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // This also runs when the screen goes away, so onSearchClosed can arrive twice for
                // one close and must bear repeats.
                listener.onSearchClosed();
            }
        });
    }

    public void onFabClicked() {
        listener.expandSearch();
    }

    /** Leaving the screen closes the keyboard. */
    public void onPause() {
        listener.hideKeyboard();
    }
}
