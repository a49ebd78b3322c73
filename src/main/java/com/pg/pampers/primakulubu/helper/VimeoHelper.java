/*
 * Lazily created shared entry point for video URL lookups. Building it initializes the Vimeo
 * client with the app's configuration. getVideoUrl queues a FetchVideoUrlTask on a single-thread
 * executor, so lookups run one at a time, in submission order, off the caller's thread.
 */
package com.pg.pampers.primakulubu.helper;

import com.pg.pampers.primakulubu.Constants;
import com.vimeo.networking.VimeoClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VimeoHelper {

    public interface Callback {
        void onVideoUrlFetched(String url);
        void onVideoUrlFetchFailed();
    }

    public static VimeoHelper instance;

    /**
     * One worker thread, so queued lookups never run concurrently with each other.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public VimeoHelper() {
        VimeoClient.initialize(Constants.vimeoConfiguration);
    }

    /**
     * The first call builds the instance, which also initializes VimeoClient; later calls return
     * that same object.
     */
    public static VimeoHelper getInstance() {
        if (instance == null) {
            instance = new VimeoHelper();
        }
        return instance;
    }

    /**
     * Returns at once; the callback fires later on the main thread.
     */
    public void getVideoUrl(String videoId, Callback callback) {
        executor.execute(new FetchVideoUrlTask(this, videoId, callback));
    }
}
