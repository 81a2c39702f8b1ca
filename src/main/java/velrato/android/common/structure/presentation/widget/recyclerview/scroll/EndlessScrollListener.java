/*
 * Asks for the next page when a list is scrolled to within visibleThreshold rows of its end. It
 * attaches itself to the list; page 1 is the one shown first, so the first request is page 2.
 */
package velrato.android.common.structure.presentation.widget.recyclerview.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public interface Callback {
        void onLoadMore(int page, int totalItemsCount);
    }

    private final LinearLayoutManager layoutManager;
    private final int visibleThreshold;
    private Callback callback;
    private int currentPage = 1;
    private int previousTotal;
    private boolean loading;

    public EndlessScrollListener(RecyclerView list, LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
        list.addOnScrollListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Starts over at page 1, for a list that is loaded anew. */
    public void reset() {
        currentPage = 1;
        previousTotal = 0;
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && dy > 0
                && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= total - 1) {
            loading = true;
            previousTotal = total;
            currentPage++;
            callback.onLoadMore(currentPage, total);
        }
    }
}
