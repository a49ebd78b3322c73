/*
 * Applies a city choice: stores the city from cityList at the chosen index, shows its name on the
 * province button, and starts loading its districts.
 */
package app.onboarding.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;

public class UserInfoChoiceSelectListener implements DialogInterface.OnClickListener {
    public final UserInformationFragment fragment;

    public UserInfoChoiceSelectListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.selectedCity = this.fragment.cityList.get(i);
        this.fragment.provinceButton.setText(this.fragment.selectedCity.name);
        // District state is reset before loading starts, so a UserInfoTouchBlockListener on a view
        // blocks its touches while districtsLoaded is false.
        this.fragment.districtsLoaded = false;
        this.fragment.districtButton.setAlpha(0.5f);
        dialogInterface.dismiss();
        UserInformationFragment.loadDistricts(this.fragment, this.fragment.selectedCity);
        this.fragment.provinceLoaded = false;
        UserInformationFragment.updateSaveButtonState(this.fragment);
    }
}
