/*
 * Closes the settings screen when the attached view is clicked, finishing its activity and
 * returning to the screen below.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.SettingsActivity;

public class SettingsCloseListener implements View.OnClickListener {

    private final SettingsActivity activity;

    public SettingsCloseListener(SettingsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
