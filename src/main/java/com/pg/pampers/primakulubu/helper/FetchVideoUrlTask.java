/*
 * Resolves a video id to a file link on a background thread and reports back on the Android main
 * thread. The run method fetches the video synchronously and takes the link of its first file. It
 * rewrites an http prefix to https, then posts a success or failure notifier through a main-looper
 * Handler, so the callback runs on the UI thread.
 */
package com.pg.pampers.primakulubu.helper;

import android.os.Handler;
import android.os.Looper;

import com.vimeo.networking.VimeoClient;
import com.vimeo.networking.model.Video;

public class FetchVideoUrlTask implements Runnable {

    public final String videoId;
    public final VimeoHelper.Callback callback;

    public FetchVideoUrlTask(VimeoHelper helper, String videoId, VimeoHelper.Callback callback) {
        this.videoId = videoId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The synchronous fetch blocks its thread, so this must run off the main thread. A
            // network error, a null body or an empty files list all throw here and end in the
            // catch below.
            String link = ((Video) VimeoClient.getInstance().fetchVideoSync("/videos/" + videoId, null).body()).files.get(0).getLink();
            // Upgrade plain http links to https
            String url = link.startsWith("http://") ? "https://" + link.substring("http://".length()) : link;
            new Handler(Looper.getMainLooper()).post(new VideoUrlFetchedNotifier(this, url));
        } catch (Exception e) {
            // Any exception, including one from the link rewrite, produces only the detail-free
            // failure callback.
            new Handler(Looper.getMainLooper()).post(new VideoUrlFailedNotifier(this));
        }
    }
}
