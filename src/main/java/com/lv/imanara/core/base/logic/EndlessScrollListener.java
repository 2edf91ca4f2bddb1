package com.lv.imanara.core.base.logic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>
 * Helper class for creating enless scroll listener at activity - for use in screens with a
 * list of items.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // The total number of items in the dataset after the last load
    private int previousTotal = 0;

    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    // Sets the starting page index
    private int current_page = 1;
    /**
     * loading starts true, so no page is requested until the adapter first reports more than 0
     * items.
     */
    private final LinearLayoutManager mLinearLayoutManager;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data,
    // but first we check if we are waiting for the previous load to finish.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        int visibleItemCount = view.getChildCount();
        // Counts come from the layout manager, while the visible count comes from the
        // RecyclerView's attached children.
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the total item count.
        if (loading && (totalItemCount > previousTotal)) {
            // If a load adds no items, the total never exceeds previousTotal, loading stays true,
            // and no further page is ever requested.
            loading = false;
            previousTotal = totalItemCount;
        }

        // If it isn't currently loading, we check to see if the end of the list has been reached.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            // With 20 items, 5 visible and the first visible at 15, 15 <= 15 triggers a load.
            // current_page starts at 1, so the first request is for page 2.
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
    }

    protected abstract void onLoadMore(int page);

}
