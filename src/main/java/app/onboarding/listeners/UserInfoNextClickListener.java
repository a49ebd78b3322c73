/*
 * Moves onboarding to the next page on tap through the user information fragment's callback, which
 * must be set by then.
 */
package app.onboarding.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;

public class UserInfoNextClickListener implements View.OnClickListener {
    public final UserInformationFragment fragment;

    public UserInfoNextClickListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.callback.navigateNextPage();
    }
}
