/*
 * Opens the notifications screen and on the same click asks the API to mark every notification
 * read, reporting the result to readAllNotificationsData.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.api.API;

public class MainNotificationsClickListener implements View.OnClickListener { public final MainActivity activity;
    public MainNotificationsClickListener(MainActivity mainActivity) { this.activity = mainActivity;
    }
    @Override
    public void onClick(View view) { this.activity.navigateToNotificationActivity(); API.get().markAllNotificationsAsRead(this.activity.readAllNotificationsData);
    }
}
