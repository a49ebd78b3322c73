/*
 * Loads the diary list stored under "babyDiary_" plus cacheKey from the Paper store into the
 * cache, sorts it with BabyDiaryIdComparator, then reports it to the callback on the main looper
 * through CacheCompletionNotifyTask. A missing key yields the empty default list. Any exception
 * during the read, sort or post drops the stored entry and reports an empty list instead.
 */
package app.cache.tasks;

import android.os.Handler;
import android.os.Looper;

import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.helper.comparator.BabyDiaryIdComparator;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

// Background disk load task
public final class LocalCacheLoadTask implements Runnable {
    public final LocalCache cache;
    public final String cacheKey;
    public final CompletionHandler callback;

    public LocalCacheLoadTask(LocalCache cache, String cacheKey, CompletionHandler callback) {
        this.cache = cache;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LocalCache cache = this.cache;
        // This check sits outside the try, so a null cache throws here and no callback is posted.
        Objects.requireNonNull(cache);
        try {
            cache.babyDiaryItems = Paper.book().read("babyDiary_" + cacheKey, new ArrayList());
            // Sorts in place, so the cache itself keeps the sorted order.
            Collections.sort(cache.babyDiaryItems, new BabyDiaryIdComparator());
            new Handler(Looper.getMainLooper()).post(new CacheCompletionNotifyTask(cache, callback));
        } catch (Exception e) { // Clear the cache if failed
            Paper.book().delete("babyDiary_" + cacheKey);
            // Like the success path, this callback is posted to the main looper, always with an
            // empty list.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCompleted(true, new ArrayList<>());
                }
            });
        }
    }
}
