package helpers.kit.app.actions;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.helper.LocalCache;

import app.cache.tasks.RemoteConfigIntervalListener;

/**
 * Once the remote config settings are applied, fetches and activates the config again under them,
 * and LocalCache takes its "local_cache_interval" from the result.
 */
public class RemoteConfigCompleteListener implements OnCompleteListener<Void> {

    public final Prima app;

    public RemoteConfigCompleteListener(Prima app) {
        this.app = app;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(new RemoteConfigIntervalListener(LocalCache.get()));
    }
}
