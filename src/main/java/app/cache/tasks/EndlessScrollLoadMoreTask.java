/*
 * Asks the scroll listener for the next batch, passing the shared static currentPage as it stands
 * when the task runs.
 */
package app.cache.tasks;

import com.pg.pampers.primakulubu.helper.EndlessScrollListener;

public final class EndlessScrollLoadMoreTask implements Runnable {
    public final EndlessScrollListener scrollListener;

    public EndlessScrollLoadMoreTask(EndlessScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {
        this.scrollListener.onLoadMore(EndlessScrollListener.currentPage);
    }
}
