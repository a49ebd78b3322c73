/*
 * Final step after registration, taken whatever the success flag or data. It dismisses the
 * progress dialog and opens the register onboarding screen. It then sets RESULT_OK for the caller
 * and finishes the register screen.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.activity.RegisterOnboardingActivity;
import com.pg.pampers.primakulubu.api.CompletionHandler;

public class RegisterCompletionHandler implements CompletionHandler {

    public final RegisterActivity activity;

    public RegisterCompletionHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(boolean success, Object data) {
        activity.progressDialog.dismiss();

        Intent intent = new Intent(activity, RegisterOnboardingActivity.class);
        activity.startActivity(intent);
        // The result is set before finish, so the screen that launched registration receives
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
