/*
 * Dialog button handler that resends the activation mail. It uses the email and password held on
 * the sign-in activity at the moment of the click.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SignInActivity;

public class SignInRetryDialogListener implements DialogInterface.OnClickListener {

    public final SignInActivity activity;

    public SignInRetryDialogListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignInActivity.resendActivationMail(activity, activity.email, activity.password);
    }
}
