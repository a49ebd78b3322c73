/*
 * Runs after an email registration. It reports the registration to the analytics helper, then
 * reports it to the tracking helper with the user's email and the device id. It registers the user
 * id with the messaging helper and switches the Appboy SDK's current user to that id. Finally it
 * fetches the point balance synchronously and sends basic user info with it.
 */
package app.ui.listeners;

import com.appboy.Appboy;
import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.IntercomHelper;
import com.pg.pampers.primakulubu.helper.NeustarHelper;

public class RegisterAnalyticsRunnable implements Runnable {

    public final RegisterActivity activity;

    public RegisterAnalyticsRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AnalyticsHelper.getInstance().sendRegisterWithEmail();

        //neustar
        String deviceID = activity.mainApp.getDeviceIdOrFallback();

        NeustarHelper.getInstance().sendRegister(activity.mainApp.getMainUser().email, deviceID, null);

        //intercom
        IntercomHelper.intercomRegisterUser(activity.mainApp.getMainUser().id);

        //braze
        Appboy.getInstance(activity).changeUser(activity.mainApp.getMainUser().id);

        // The balance is fetched synchronously, so the final report waits for it and carries the
        // value returned here.
        int point = API.get().getUserPointSync();

        AnalyticsHelper.getInstance().sendBasicUserInfo(activity.mainApp.getMainUser(), point);
    }
}
