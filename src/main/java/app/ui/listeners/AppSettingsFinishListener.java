/*
 * Closes the settings screen when the bound view is tapped, by finishing the activity passed in at
 * construction.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.AppSettingsActivity;

public class AppSettingsFinishListener implements View.OnClickListener {

    private final AppSettingsActivity activity;

    public AppSettingsFinishListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
