/*
 * Opens the Intercom messenger through the SDK's client singleton on click; the activity passed to
 * the constructor is not kept.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.UserHistoryActivity;

import io.intercom.android.sdk.Intercom;

public class UserHistoryMessengerClickListener implements View.OnClickListener {
    public UserHistoryMessengerClickListener(UserHistoryActivity userHistoryActivity) {
    }
    @Override
    public void onClick(View view) { Intercom.client().displayMessenger();
    }
}
