/*
 * Reloads the city list through the fragment's loadCities when any dialog button it is attached to
 * is pressed, ignoring which one.
 */
package app.onboarding.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;

public class UserInfoConfirmClickListener implements DialogInterface.OnClickListener {
    public final UserInformationFragment fragment;

    public UserInfoConfirmClickListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.loadCities();
    }
}
