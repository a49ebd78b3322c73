/*
 * Ends sign-in whatever the success flag or data. It dismisses the progress dialog, then opens
 * onboarding when the activity's shouldOnboard flag is set and the main screen otherwise. Finally
 * it finishes the sign-in screen, so Back does not return to it.
 */
package app.ui.listeners;

import android.content.Intent;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.OnboardingActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.api.CompletionHandler;

public class SignInCompletionHandler implements CompletionHandler {

    public final SignInActivity activity;

    public SignInCompletionHandler(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(boolean success, Object data) {
        activity.progressDialog.dismiss();

        if (activity.shouldOnboard) {
            Intent intent = new Intent(activity, OnboardingActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }

        activity.finish();
    }
}
