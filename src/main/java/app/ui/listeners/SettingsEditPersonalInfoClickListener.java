/*
 * Click handler that only calls openEditPersonalInfoDialog on the settings activity, leaving the
 * dialog logic to the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.SettingsActivity;

public class SettingsEditPersonalInfoClickListener implements View.OnClickListener { public final SettingsActivity activity;
    public SettingsEditPersonalInfoClickListener(SettingsActivity settingsActivity) { this.activity = settingsActivity;
    }
    @Override
    public void onClick(View view) { this.activity.openEditPersonalInfoDialog();
    }
}
