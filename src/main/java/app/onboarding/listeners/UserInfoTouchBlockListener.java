/*
 * Swallows every touch on its view while districtsLoaded is false by returning true; once
 * districts are loaded it returns false and normal handling resumes.
 */
package app.onboarding.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;

public class UserInfoTouchBlockListener implements View.OnTouchListener {
    public final UserInformationFragment fragment;

    public UserInfoTouchBlockListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !this.fragment.districtsLoaded;
    }
}
