/*
 * Reads the stored user history on a background thread, sorts it, and hands it to a
 * UserHistoryResultPoster so the completion handler runs on the main thread.
 */
package com.pg.pampers.primakulubu.helper;

import android.os.Handler;
import android.os.Looper;

import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.comparator.HistoryComparator;
import com.pg.pampers.primakulubu.model.data.HistoryEntity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;

public class UserHistoryReader implements Runnable {
    public final CompletionHandler handler;
    public UserHistoryReader(LocalCache localCache, CompletionHandler completionHandler) {
        handler = completionHandler;
    }

    @Override
    public void run() {
        ArrayList<HistoryEntity> cacheItems = Paper.book().read("userHistory", new ArrayList());
        // Sorting on read as well as in LocalCache.addUserHistoryItems ties the handed-out order
        // to HistoryComparator.
        Collections.sort(cacheItems, new HistoryComparator());
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new UserHistoryResultPoster(this, cacheItems));
    }
}
