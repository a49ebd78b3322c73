package helpers.kit.app.actions;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

/**
 * Sends the first-session event once per install; Prima starts it only while "first_session_sent"
 * is unset. It runs on its own thread because the referral ping in sendFirstSession blocks.
 */
public class FirstSessionRunnable implements Runnable {

    public final Prima app;

    public FirstSessionRunnable(Prima app) {
        this.app = app;
    }

    @Override
    public void run() {
        AnalyticsHelper.getInstance().sendFirstSession();
    }
}
