/*
 * Forwards a tap on the settings action view to the activity's showAddressDialog; the activity
 * itself builds the dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.SettingsActivity;

public class SettingsActionClickListener implements View.OnClickListener {

    private final SettingsActivity activity;

    public SettingsActionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddressDialog();
    }

}
