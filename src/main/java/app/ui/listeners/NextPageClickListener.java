/*
 * Moves the onboarding pager one page forward with a smooth scroll; on the last page the pager
 * clamps the index, so with 3 pages a request for index 3 stays at 2.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.RegisterOnboardingActivity;

public class NextPageClickListener implements View.OnClickListener {

    private final RegisterOnboardingActivity activity;

    public NextPageClickListener(RegisterOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int currentItem = activity.pager.getCurrentItem();
        activity.pager.setCurrentItem(currentItem + 1, true);
    }
}
