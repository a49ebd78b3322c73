package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.PasswordResetActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;

public class SignInResetPasswordListener implements View.OnClickListener {

    private final SignInActivity activity;

    public SignInResetPasswordListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the in-app reset screen, which asks the backend to mail a new password. Sign-in
        // stays underneath.
        activity.startActivity(new Intent(activity, PasswordResetActivity.class));
    }

}
