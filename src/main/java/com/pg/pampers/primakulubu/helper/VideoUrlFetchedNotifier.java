/*
 * Runnable posted to the main thread that hands the resolved URL to the originating task's
 * callback.
 */
package com.pg.pampers.primakulubu.helper;

public class VideoUrlFetchedNotifier implements Runnable {
    public final FetchVideoUrlTask task;
    public final String url;

    public VideoUrlFetchedNotifier(FetchVideoUrlTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        task.callback.onVideoUrlFetched(url);
    }
}
