package app.onboarding.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;

public class DistrictSelectListener implements DialogInterface.OnClickListener {
    public final UserInformationFragment fragment;

    public DistrictSelectListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes selectedCity.districts, the same array the district dialog lists, so
        // the two must stay in step.
        this.fragment.selectedDistrictName = this.fragment.selectedCity.districts[which];
        this.fragment.districtButton.setText(this.fragment.selectedDistrictName);
        this.fragment.provinceLoaded = false;
        dialog.dismiss();
        // Save state is re-evaluated last, after the name and flag are set.
        UserInformationFragment.updateSaveButtonState(this.fragment);
    }
}
