/*
 * Opens registration from sign-in with startActivityForResult and request code 657, so the result
 * returns to SignInActivity.onActivityResult with that code.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;

public class SignInRegisterClickListener implements View.OnClickListener {

    private final SignInActivity activity;

    public SignInRegisterClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 657);
    }

}
