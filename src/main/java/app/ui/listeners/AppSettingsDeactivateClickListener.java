/*
 * Shows a yes/no confirmation when the deactivate control is tapped. Only the positive answer
 * hands off to AppSettingsDeactivateListener, which starts the request, so a single tap never
 * deactivates the account by itself.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.AppSettingsActivity;

public class AppSettingsDeactivateClickListener implements View.OnClickListener {

    private final AppSettingsActivity activity;

    public AppSettingsDeactivateClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.deactivate_account_dialog_title)
                .setMessage(R.string.deactivate_account_dialog_message)
                .setPositiveButton(R.string.yes, new AppSettingsDeactivateListener(activity))
                .setNegativeButton(R.string.no, null)
                .create()
                .show();
    }

}
