/*
 * Handles cancelling registration. In the social-login flow it asks for confirmation first,
 * because leaving there also logs the user out through mainApp. In the plain flow the screen just
 * finishes.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.RegisterActivity;

public class RegisterCancelClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    public RegisterCancelClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.socialLoginFlow) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.cancel_registration_message)
                    .setPositiveButton(R.string.cancel, null)
                    .setNegativeButton(R.string.cancel_registration, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Logout runs before finish, so the social session is ended even
                            // though the screen closes right after.
                            activity.mainApp.logOut();
                            activity.finish();
                        }
                    })
                    .create()
                    .show();
        } else {
            activity.finish();
        }
    }
    
}
