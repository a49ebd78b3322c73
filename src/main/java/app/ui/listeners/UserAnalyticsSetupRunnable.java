/*
 * Registers the signed-in user with the messaging and analytics services and sends their basic
 * info together with a point total fetched synchronously from the API.
 */
package app.ui.listeners;

import android.os.Process;

import com.appboy.Appboy;
import com.pg.pampers.primakulubu.activity.SplashActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.IntercomHelper;
import com.pg.pampers.primakulubu.model.data.User;

public class UserAnalyticsSetupRunnable implements Runnable {
    private final SplashActivity activity;
    private final User user;

    public UserAnalyticsSetupRunnable(SplashActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void run() {
        // The priority drop applies to the thread running this, keeping the blocking point fetch
        // from competing with UI work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        IntercomHelper.intercomRegisterUser(user.id);
        Appboy.getInstance(activity).changeUser(user.id);
        int userPointSync = API.get().getUserPointSync();
        AnalyticsHelper.getInstance().sendBasicUserInfo(user, userPointSync);
    }
}
