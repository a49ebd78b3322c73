/*
 * Runnable posted to the main thread that tells the task's callback the URL lookup failed.
 */
package com.pg.pampers.primakulubu.helper;

public class VideoUrlFailedNotifier implements Runnable {
    public final FetchVideoUrlTask task;

    public VideoUrlFailedNotifier(FetchVideoUrlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onVideoUrlFetchFailed();
    }
}
