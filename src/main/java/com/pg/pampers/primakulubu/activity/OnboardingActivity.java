package com.pg.pampers.primakulubu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.fragment.onboarding.AddBabyFragment;
import com.pg.pampers.primakulubu.fragment.onboarding.OnboardingFragmentCallback;
import com.pg.pampers.primakulubu.fragment.onboarding.QrReaderOnboardingFragment;
import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps through the pages in fragments: add a baby, optional contact details, campaign QR. The
 * navigateNextPage call on the last page ends onboarding.
 */
public class OnboardingActivity extends ApplicationStatusControllerActivity {

    public List<Fragment> fragments;
    public int currentPage;

    public final OnboardingFragmentCallback fragmentCallback = new OnboardingFragmentCallback() {

        @Override
        public void navigateNextPage() {
            // From the last page, moves on to MainActivity with this intent's extras and finishes.
            // Analytics are sent on a background-priority thread.
            if (currentPage >= fragments.size() - 1) {
                Intent intent = new Intent(OnboardingActivity.this, MainActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        AnalyticsHelper.getInstance().sendWalkthroughCompleted();
                    }
                }).start();
            } else {
                // Pre-increment keeps currentPage equal to the index of the page being shown.
                Fragment fragment = fragments.get(++currentPage);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.onboarding_content_frame, fragment);
                // Allows the callback to run after state is saved. A transaction made then can be
                // lost if the activity is restored.
                transaction.commitAllowingStateLoss();
            }
        }

        // Skipping only records analytics; it does not change the page.
        @Override
        public void onSkipClicked() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    AnalyticsHelper.getInstance().sendWalkthroughSkipped();
                }
            }).start();
        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        fragments = new ArrayList<>();
        AddBabyFragment addFragment = new AddBabyFragment();
        addFragment.setCallback(fragmentCallback);
        fragments.add(addFragment);
        // Then the optional contact details and the campaign QR page, which end onboarding.
        UserInformationFragment userInformationFragment = new UserInformationFragment();
        userInformationFragment.setCallback(fragmentCallback);
        fragments.add(userInformationFragment);
        QrReaderOnboardingFragment qrReaderFragment = new QrReaderOnboardingFragment();
        qrReaderFragment.setCallback(fragmentCallback);
        fragments.add(qrReaderFragment);

        // currentPage starts at 0, so this shows the first page.
        getSupportFragmentManager().beginTransaction().replace(R.id.onboarding_content_frame, fragments.get(currentPage)).commit();
    }
}
