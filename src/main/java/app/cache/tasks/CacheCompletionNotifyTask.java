/*
 * Delivers a loaded diary list: when run, it passes the cache's babyDiaryItems to the callback
 * with a true flag.
 */
package app.cache.tasks;

import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.LocalCache;

public final class CacheCompletionNotifyTask implements Runnable {
    public final LocalCache cache;
    public final CompletionHandler callback;

    public CacheCompletionNotifyTask(LocalCache cache, CompletionHandler callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LocalCache data = this.cache;
        // babyDiaryItems is read when the task runs, not when it is built.
        callback.onCompleted(true, data.babyDiaryItems);
    }
}
