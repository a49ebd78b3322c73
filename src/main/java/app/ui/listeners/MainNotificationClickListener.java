/*
 * On a tap, opens the notifications screen and in the same tap asks the API to mark every
 * notification as read, with the result going to readAllNotificationsData. startActivity does not
 * block, so the request does not wait for the new screen.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.api.API;

public class MainNotificationClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainNotificationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateToNotificationActivity();
        API.get().markAllNotificationsAsRead(activity.readAllNotificationsData);
    }

}
