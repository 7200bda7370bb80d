/*
 * On each scroll, reads the item count and the last visible position from whichever layout manager
 * is set, preferring the staggered one. One of them must be set before the first scroll. A small
 * state machine then runs. A shrinking count resets paging, and a count that grows past
 * previousTotal clears loading. When not loading and near the end, onLoadMore is called with the
 * next page number and loading is set again.
 */
package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the list is scrolled near its end. A request counts as answered once
 * the item count grows, so a page that adds nothing stops further requests.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int visibleThreshold = 5;
    public int currentPage = 1;
    public int previousTotal;
    public boolean loading = true;
    public int startingPage;
    public LinearLayoutManager layoutManager;
    public StaggeredGridLayoutManager staggeredLayoutManager;

    public abstract void onLoadMore(int page, int totalItemCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItem = 0;
        int totalItemCount;
        if (staggeredLayoutManager != null) {
            totalItemCount = staggeredLayoutManager.getItemCount();
            // A staggered grid reports one last position per span, and the largest is the furthest
            // item shown. Passing null lets the manager allocate the array.
            for (int position : staggeredLayoutManager.findLastVisibleItemPositions(null)) {
                lastVisibleItem = Math.max(lastVisibleItem, position);
            }
        } else {
            totalItemCount = layoutManager.getItemCount();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
        // A shorter list than before means it was cleared, so paging starts over.
        if (totalItemCount < previousTotal) {
            currentPage = startingPage;
            previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                // On an empty list, loading stays set, so nothing is requested until the first
                // page arrives.
                loading = true;
            }
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // With threshold 5 and 20 items, last position 15 gives 20 > 20, which is false; position
        // 16 gives 21 > 20, so page currentPage + 1 is requested.
        if (!loading && lastVisibleItem + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    /**
     * With startingPage left at 0, the first request after a reset asks for page 1, while a new
     * listener's first request asks for page 2.
     */
    public void resetState() {
        currentPage = startingPage;
        previousTotal = 0;
        loading = true;
    }
}
