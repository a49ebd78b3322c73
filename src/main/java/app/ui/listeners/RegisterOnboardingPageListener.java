/*
 * Takes the registration onboarding activity but keeps no reference to it, and none of the three
 * pager callbacks changes any state, so attaching it has no visible effect.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.pg.pampers.primakulubu.activity.RegisterOnboardingActivity;

public class RegisterOnboardingPageListener implements ViewPager.OnPageChangeListener {

    public RegisterOnboardingPageListener(RegisterOnboardingActivity activity) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
