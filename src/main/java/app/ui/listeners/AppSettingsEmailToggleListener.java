/*
 * Mirrors the email-notifications switch into the activity's user object and raises
 * settingsChanged; nothing is sent from here, the edit lives only in shared activity state.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.pg.pampers.primakulubu.activity.AppSettingsActivity;

public class AppSettingsEmailToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    private final AppSettingsActivity activity;

    public AppSettingsEmailToggleListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.settingsChanged = true;
        activity.user.emailNotificationsEnabled = isChecked;
    }
    
}
