/*
 * On tap, shows a single-choice list of the selected city's districts unless provinceLoaded is
 * set, and passes the pick to DistrictSelectListener.
 */
package app.onboarding.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;

public class DistrictDialogClickListener implements View.OnClickListener {
    public final UserInformationFragment fragment;

    public DistrictDialogClickListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // RegionDialogClickListener checks the same provinceLoaded flag, so both dialogs are
        // blocked together.
        if (!this.fragment.provinceLoaded) {
            // selectedCity must be set before this runs; -1 leaves every district unchecked
            // when the dialog opens.
            new AlertDialog.Builder(this.fragment.getContext()).setSingleChoiceItems(this.fragment.selectedCity.districts, -1, new DistrictSelectListener(this.fragment)).create().show();
        }
    }
}
