/*
 * A tap on the bound view starts the activity's startGoogleSignIn flow; nothing else happens here.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.SignInActivity;

public class SignInClearClickListener implements View.OnClickListener {

    private final SignInActivity activity;

    public SignInClearClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startGoogleSignIn();
    }

}
