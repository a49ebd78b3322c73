/*
 * Deletes the account after the delete dialog's negative button is pressed: it shows a progress
 * dialog with an empty title, stores it on the activity, and asks the API to delete the user, with
 * the outcome delivered to deleteAccountLiveData.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.AppSettingsActivity;
import com.pg.pampers.primakulubu.api.API;

public class AppSettingsDeleteUserListener implements DialogInterface.OnClickListener {

    private final AppSettingsActivity activity;

    public AppSettingsDeleteUserListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
        API.get().deleteUser(activity.deleteAccountLiveData);
    }
}
