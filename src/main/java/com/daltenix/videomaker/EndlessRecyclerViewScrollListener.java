/*
 * Scroll listener for a staggered grid that asks its subclass for more items. On each scroll it
 * reads the item count and the furthest last-visible position across all spans, then calls
 * onLoadMore with a rising page number. previousTotalItemCount keeps the count from the last call,
 * so the next call waits for the adapter to grow.
 */
package com.daltenix.videomaker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once when the last visible item comes within VISIBLE_THRESHOLD of the end, and
 * again only after the list has grown.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 4;
    private final StaggeredGridLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = -1;
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            lastVisibleItem = Math.max(lastVisibleItem, position);
        }
        // Example: with 20 items and position 16 last visible, 16 + 4 >= 20, so page 1 fires and
        // 20 is stored. Later scrolls do nothing until the count passes 20. An empty list never
        // fires, because 0 is not above 0.
        if (totalItemCount > previousTotalItemCount && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount) {
            previousTotalItemCount = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
