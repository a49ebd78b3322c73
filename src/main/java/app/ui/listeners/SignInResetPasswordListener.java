package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.helper.Utils;

public class SignInResetPasswordListener implements View.OnClickListener {

    private final SignInActivity activity;

    public SignInResetPasswordListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The reset address comes from string resources, so changing the address needs no code
        // change.
        Utils.redirectToUrl(activity.getString(R.string.reset_password_url), activity);
    }

}
