/*
 * Copies the notifications switch into activity.user.notificationsEnabled and raises the
 * settingsChanged flag; like the email toggle, it only edits shared activity state and sends
 * nothing itself.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.pg.pampers.primakulubu.activity.AppSettingsActivity;

public class AppSettingsNotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    private final AppSettingsActivity activity;

    public AppSettingsNotificationToggleListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.settingsChanged = true;
        activity.user.notificationsEnabled = isChecked;
    }
    
}
