package com.pg.pampers.primakulubu.fragment.onboarding;

/**
 * Implemented by the host of the onboarding pages to move forward or skip.
 */
public interface OnboardingFragmentCallback {

    void navigateNextPage();

    void onSkipClicked();
}
