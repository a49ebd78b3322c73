/*
 * Sends the password-reset request. It hides the keyboard, shows a progress dialog stored on the
 * activity, then passes the email field's text to API.resetPassword with resetPasswordData as the
 * result holder. No email check happens here; PasswordResetTextWatcher disables the button for
 * invalid addresses.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.PasswordResetActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;

public class PasswordResetSubmitListener implements View.OnClickListener {

    private final PasswordResetActivity activity;

    public PasswordResetSubmitListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Utils.closeKeyboard(activity);
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.general_progress_message));
        API.get().resetPassword(activity.emailField.getText().toString(), activity.resetPasswordData);
    }

}
