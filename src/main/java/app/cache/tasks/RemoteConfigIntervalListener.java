/*
 * Copies the remote "local_cache_interval" long into the cache's cacheDuration once a Firebase
 * task completes.
 */
package app.cache.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pg.pampers.primakulubu.helper.LocalCache;

import java.util.Objects;

public final class RemoteConfigIntervalListener implements OnCompleteListener {
    public final LocalCache cache;

    public RemoteConfigIntervalListener(LocalCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onComplete(Task task) {
        LocalCache cache = this.cache;
        Objects.requireNonNull(cache);
        // onComplete fires on success and failure alike, so this takes whatever value Remote
        // Config holds at that moment.
        cache.cacheDuration = FirebaseRemoteConfig.getInstance().getLong("local_cache_interval");
    }
}
