/*
 * Opens the sign-in screen from the registration screen when the attached view is clicked.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;

public class RegisterToSignInListener implements View.OnClickListener {

    public final RegisterActivity activity;

    public RegisterToSignInListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No flags are set and finish() is not called, so the registration screen stays on the
        // back stack under sign-in.
        Intent intent = new Intent(activity, SignInActivity.class);

        activity.startActivity(intent);
    }
}
