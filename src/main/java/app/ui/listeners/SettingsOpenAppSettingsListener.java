/*
 * Forwards a click to the settings activity's openAppSettings method, so whatever that method
 * opens happens on each tap of the attached view.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.SettingsActivity;

public class SettingsOpenAppSettingsListener implements View.OnClickListener {

    private final SettingsActivity activity;

    public SettingsOpenAppSettingsListener(SettingsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAppSettings();
    }
}
