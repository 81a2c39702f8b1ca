/*
 * Shows the stream filter row's choice and hands a new choice to the community list.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.page.community.filter.presenter;

import javax.inject.Inject;

import velrato.android.virtuagym.structure.presentation.screen.home.page.community.filter.model.StreamFilterItem;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.presenter.CommunityPresenter;

public class StreamFilterPresenter {

    public interface StreamFilterView {
        void showFilter(int position);
    }

    private final CommunityPresenter community;

    @Inject
    public StreamFilterPresenter(CommunityPresenter community) {
        this.community = community;
    }

    /**
     * Static because it only copies the item's selected position into the view and needs no
     * presenter state.
     */
    public static void bind(StreamFilterView view, StreamFilterItem item) {
        view.showFilter(item.selected);
    }

    /**
     * Hands the position to the community list, which rebuilds its rows only when the position
     * differs from the current one.
     */
    public void onFilterSelected(int position) {
        community.filter(position);
    }
}
