package helpers.kit.app.actions;

import android.net.Uri;

import com.adjust.sdk.OnDeeplinkResponseListener;
import com.pg.pampers.primakulubu.Prima;

/**
 * Receives Adjust's deferred deep link. The link is kept on the app, where MainActivity picks it
 * up like any other stored deep link, and Adjust is told not to open it itself.
 */
public class AdjustDeeplinkListener implements OnDeeplinkResponseListener {

    public final Prima app;

    public AdjustDeeplinkListener(Prima app) {
        this.app = app;
    }

    @Override
    public boolean launchReceivedDeeplink(Uri deeplink) {
        if (deeplink != null) {
            app.setDeeplink(deeplink.toString());
        }
        return false;
    }
}
