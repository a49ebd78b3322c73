/*
 * On tap, shows a single-choice list of cityNames unless provinceLoaded is set, and hands the pick
 * to UserInfoChoiceSelectListener.
 */
package app.onboarding.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;

public class RegionDialogClickListener implements View.OnClickListener {
    public final UserInformationFragment fragment;

    public RegionDialogClickListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.provinceLoaded) {
            // The chosen index is used to look up cityList, so cityNames must list the cities in
            // the same order.
            new AlertDialog.Builder(this.fragment.getContext()).setSingleChoiceItems(this.fragment.cityNames, -1, new UserInfoChoiceSelectListener(this.fragment)).create().show();
        }
    }
}
