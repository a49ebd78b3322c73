/*
 * Validates the sign-in form and, if it is valid, sends a login request whose reply arrives on
 * loginLiveData. The email is checked first and the password only when the email is valid, so one
 * click flags at most one field. Error tooltips are built once, kept on the activity, and tracked
 * in tooltips so each is shown only when it is not already open.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.github.florent37.viewtooltip.ViewTooltip;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.request.LoginRequest;

public class SignInSubmitClickListener implements View.OnClickListener {
    private final SignInActivity activity;

    public SignInSubmitClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isValid = true;
        String email = activity.emailField.getText().toString();
        // With a bad email the password is not checked, and any password tooltip already open
        // stays as it is.
        if (!Utils.isEmailValid(email)) {
            isValid = false;
            if (activity.firstTooltip == null)
                activity.firstTooltip = activity.createTooltip(activity.emailField, activity.getString(R.string.invalid_email_message), ViewTooltip.Position.BOTTOM);
            if (!activity.tooltips.contains(activity.firstTooltip)) {
                activity.firstTooltip.show();
                activity.tooltips.add(activity.firstTooltip);
            }
        } else {
            // When the email passes, its tooltip is taken out of the list and closed, so a later
            // failure can show it again.
            if (activity.firstTooltip != null) {
                activity.tooltips.remove(activity.firstTooltip);
                activity.firstTooltip.close();
            }
            // Any non-empty password passes; sign-in does not apply the password policy.
            if (activity.passwordField.getText().length() < 1) {
                isValid = false;
                if (activity.secondTooltip == null) {
                    activity.secondTooltip = activity.createTooltip(activity.passwordField, activity.getString(R.string.signin_empty_password_message), ViewTooltip.Position.BOTTOM);
                }
                if (!activity.tooltips.contains(activity.secondTooltip)) {
                    activity.secondTooltip.show();
                    activity.tooltips.add(activity.secondTooltip);
                }
            } else if (activity.secondTooltip != null) {
                activity.tooltips.remove(activity.secondTooltip);
                activity.secondTooltip.close();
            }
        }
        if (isValid) {
            Utils.closeKeyboard(activity);
            activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.signin_progress_message));
            // The field values are read again here, so the email sent is the one just validated.
            LoginRequest request = new LoginRequest(activity.emailField.getText().toString(), activity.passwordField.getText().toString());
            API.get().login(request, activity.loginLiveData);
            // The pending Google sign-in flag is cleared once an email login has been sent.
            activity.googleSignInPending = false;
        }
    }
}
