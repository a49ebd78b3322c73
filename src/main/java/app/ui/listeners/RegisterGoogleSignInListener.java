/*
 * Starts SignInActivity with SignInType.GOOGLE under the "signInType" key. The register screen is
 * not finished, so it stays underneath and Back returns to it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;

public class RegisterGoogleSignInListener implements View.OnClickListener {

    private final RegisterActivity activity;

    public RegisterGoogleSignInListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.putExtra("signInType", SignInActivity.SignInType.GOOGLE);
        activity.startActivity(intent);
    }

}
