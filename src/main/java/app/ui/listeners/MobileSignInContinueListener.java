/*
 * Moves from mobile sign-in to the verification screen and passes the entered number as the
 * "phone_number" extra. The number is not checked here, so the verification activity receives
 * whatever getRawText returns, even an empty value.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.MobileSignInActivity;
import com.pg.pampers.primakulubu.activity.MobileSignInVerificationActivity;

public class MobileSignInContinueListener implements View.OnClickListener {

    private final MobileSignInActivity activity;

    public MobileSignInContinueListener(MobileSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phoneNumber = activity.mobileNumberField.getRawText();
        Intent signInVerificationIntent = new Intent(activity, MobileSignInVerificationActivity.class);
        signInVerificationIntent.putExtra("phone_number", phoneNumber);
        activity.startActivity(signInVerificationIntent);
    }

}
