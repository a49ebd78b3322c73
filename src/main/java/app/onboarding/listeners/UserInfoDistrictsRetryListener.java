package app.onboarding.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;

public class UserInfoDistrictsRetryListener implements DialogInterface.OnClickListener {
    public final UserInformationFragment fragment;

    public UserInfoDistrictsRetryListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Ignores which item was chosen and reloads districts for whatever selectedCity
        // already holds.
        UserInformationFragment.loadDistricts(this.fragment, this.fragment.selectedCity);
    }
}
