package helpers.kit.app.actions;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.helper.Utils;

/**
 * Runs on its own thread at app start, because the advertising id lookup must not run on the main
 * thread. The id becomes the app's stored device id; without Play services it stays unset and
 * getDeviceIdOrFallback falls back to the device's own id.
 */
public class AppStartRunnable implements Runnable {

    public final Prima app;

    public AppStartRunnable(Prima app) {
        this.app = app;
    }

    @Override
    public void run() {
        String adId = Utils.getAdId(app);
        if (adId != null) {
            app.deviceId = adId;
        }
    }
}
