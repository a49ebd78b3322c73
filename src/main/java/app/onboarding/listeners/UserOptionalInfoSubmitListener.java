/*
 * Submits the optional user details after showing a please-wait dialog, sending the address, the
 * province and district button labels, the normalized phone and the postal code, with the result
 * going to userInfoLiveData.
 */
package app.onboarding.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;

public class UserOptionalInfoSubmitListener implements View.OnClickListener {
    public final UserInformationFragment fragment;

    public UserOptionalInfoSubmitListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.progressDialog = ProgressDialog.show(this.fragment.getContext(), null, this.fragment.getString(R.string.please_wait));
        String phoneNumber = this.fragment.phoneField.getText().toString().replace(" ", "");
        // Only spaces are removed and only one leading zero is dropped, e.g. "0532 123 45 67"
        // gives "5321234567".
        if (phoneNumber.startsWith("0")) {
            phoneNumber = phoneNumber.substring(1);
        }
        API.get().addUserOptionalInfo(this.fragment.addressField.getText().toString(), this.fragment.provinceButton.getText().toString(), this.fragment.districtButton.getText().toString(), phoneNumber, this.fragment.postalCodeField.getText().toString(), this.fragment.userInfoLiveData);
    }
}
