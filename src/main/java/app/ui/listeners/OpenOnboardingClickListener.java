/*
 * Opens the onboarding screen from the registration onboarding screen on click. The current
 * activity is not finished, so backing out of the new screen returns the user here.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.OnboardingActivity;
import com.pg.pampers.primakulubu.activity.RegisterOnboardingActivity;

public class OpenOnboardingClickListener implements View.OnClickListener {

    private final RegisterOnboardingActivity activity;

    public OpenOnboardingClickListener(RegisterOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OnboardingActivity.class);
        activity.startActivity(intent);
    }
}
