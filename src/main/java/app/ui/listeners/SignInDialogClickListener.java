/*
 * Dialog button handler that resends the activation mail. It uses the email and password given to
 * the constructor, so later changes to the activity's own fields do not change what is sent.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SignInActivity;

public class SignInDialogClickListener implements DialogInterface.OnClickListener {

    public final SignInActivity activity;

    public final String email;
    public final String password;

    public SignInDialogClickListener(SignInActivity activity, String email, String password) {

        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SignInActivity.resendActivationMail(activity,email, password);
    }
}
