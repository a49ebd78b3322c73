/*
 * Asks the user to confirm account deletion, with the buttons the other way round from the
 * deactivate dialog: the positive button only closes, and the negative "delete account" button
 * hands off to AppSettingsDeleteUserListener, which sends the request.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.AppSettingsActivity;

public class AppSettingsDeleteAccountClickListener implements View.OnClickListener {

    private final AppSettingsActivity activity;

    public AppSettingsDeleteAccountClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.delete_account_title)
                .setMessage(R.string.delete_account_message)
                .setPositiveButton(R.string.close, null)
                .setNegativeButton(R.string.delete_account, new AppSettingsDeleteUserListener(activity))
                .create()
                .show();
    }

}
