/*
 * Starts registration from the social-login dialog's button, handing the SocialLoginResponse
 * captured at construction to activity.startRegistration. The response is fixed for each listener,
 * so every response needs its own listener.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.model.api.response.SocialLoginResponse;

public class SignInSocialLoginDialogListener implements DialogInterface.OnClickListener {

    private final SignInActivity activity;
    private final SocialLoginResponse response;

    public SignInSocialLoginDialogListener(SignInActivity activity, SocialLoginResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startRegistration(response);
    }

}
