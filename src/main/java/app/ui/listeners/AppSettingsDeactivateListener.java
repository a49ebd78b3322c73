/*
 * Runs account deactivation once the confirmation dialog's positive button is pressed: it shows a
 * progress dialog, keeps it in activity.progressDialog, then fires the API call that reports into
 * the activity's deactivateLiveData.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.AppSettingsActivity;
import com.pg.pampers.primakulubu.api.API;

public class AppSettingsDeactivateListener implements DialogInterface.OnClickListener {

    private final AppSettingsActivity activity;

    public AppSettingsDeactivateListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
        API.get().deactivateUser(activity.deactivateLiveData);
    }
}
