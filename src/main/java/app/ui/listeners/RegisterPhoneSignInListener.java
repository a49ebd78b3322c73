/*
 * Sends the user from registration to SignInActivity with the "signInType" extra set to
 * SignInType.PHONE. The receiving activity must read the same key to pick the phone path.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;

public class RegisterPhoneSignInListener implements View.OnClickListener {

    private final RegisterActivity activity;

    public RegisterPhoneSignInListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.putExtra("signInType", SignInActivity.SignInType.PHONE);
        activity.startActivity(intent);
    }

}
