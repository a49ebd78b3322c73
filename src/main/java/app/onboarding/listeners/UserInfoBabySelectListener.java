package app.onboarding.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;

public class UserInfoBabySelectListener implements DialogInterface.OnClickListener {
    public final UserInformationFragment fragment;

    public UserInfoBabySelectListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Ignores which item was chosen and reloads districts for whatever selectedDistrict
        // already holds.
        UserInformationFragment.loadDistricts(this.fragment, this.fragment.selectedDistrict);
    }
}
