/*
 * Drives endless paging for a RecyclerView with a linear layout: each scroll compares the item
 * count with the count recorded after the last load and, once the list is within four items of its
 * end, bumps the page and posts an EndlessScrollLoadMoreTask built from this listener.
 */
package com.pg.pampers.primakulubu.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.tasks.EndlessScrollLoadMoreTask;

/**
 * Recycler View Scroll Listener to implement endless scrolling
 *
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Static, so every listener instance shares one page counter.
     */
    public static int currentPage = 1;
    public int previousTotalItemCount = 0;
    public boolean loading = true;
    public int totalItemCount = 0;
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        totalItemCount = layoutManager.getItemCount();

        if (totalItemCount < previousTotalItemCount) {
            this.previousTotalItemCount = 0;
            this.loading = true;
            currentPage = 1;
        }

        // A load counts as finished once more than four items arrived: with 20 before, it clears
        // at 25.
        if (loading && totalItemCount > previousTotalItemCount + 4) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        if (!loading && layoutManager.findLastVisibleItemPosition() + 4 >= totalItemCount) {
            currentPage++;

            recyclerView.post(new EndlessScrollLoadMoreTask(this));
            loading = true;
        }
    }
}
