/*
 * Forwards a tap on the change-password control to SettingsActivity.openChangePasswordDialog, so
 * dialog creation stays on the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.SettingsActivity;

public class SettingsChangePasswordListener implements View.OnClickListener {

    private final SettingsActivity activity;

    public SettingsChangePasswordListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openChangePasswordDialog();
    }

}
