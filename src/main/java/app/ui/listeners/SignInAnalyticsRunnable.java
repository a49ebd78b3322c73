/*
 * Runs after sign-in. It reports the first login to the tracking helper with the user's email and
 * device id, then registers the user id with the messaging helper. It switches the Appboy SDK to
 * that id, then fetches the point balance synchronously and sends basic user info with it.
 */
package app.ui.listeners;

import com.appboy.Appboy;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.IntercomHelper;
import com.pg.pampers.primakulubu.helper.NeustarHelper;
import com.pg.pampers.primakulubu.model.data.User;

public class SignInAnalyticsRunnable implements Runnable {

    public final SignInActivity activity;

    public SignInAnalyticsRunnable(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        User user = activity.app.getMainUser();

        NeustarHelper.getInstance().sendFirstLogin(user.email, activity.app.getDeviceIdOrFallback(), null);

        IntercomHelper.intercomRegisterUser(user.id);

        Appboy.getInstance(activity).changeUser(activity.app.getMainUser().id);

        // The balance call returns the value directly, so the user info below is sent only after
        // it completes.
        int userPoint = API.get().getUserPointSync();

        AnalyticsHelper.getInstance().sendBasicUserInfo(activity.app.getMainUser(), userPoint);
    }
}
