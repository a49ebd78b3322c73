/*
 * Loads the cached gift list from Paper storage on a background thread and hands it to a
 * GiftsResultPoster, so the completion handler runs on the main thread.
 */
package com.pg.pampers.primakulubu.helper;

import android.os.Handler;
import android.os.Looper;

import com.pg.pampers.primakulubu.api.CompletionHandler;

import io.paperdb.Paper;

import java.util.ArrayList;

public class GiftsReader implements Runnable {
    public final CompletionHandler handler;
    public GiftsReader(LocalCache localCache, CompletionHandler completionHandler) {
        handler = completionHandler;
    }

    @Override
    public void run() {
        // A missing "gifts" key yields the empty list passed as default.
        ArrayList result = Paper.book().read("gifts", new ArrayList());
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new GiftsResultPoster(this, result));
    }
}
