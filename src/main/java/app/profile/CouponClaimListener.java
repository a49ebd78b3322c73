/*
 * Claims a coupon for a duty with the phone number typed into the coupon dialog, showing a wait
 * dialog and delivering the result to couponLiveData. An invalid number only shows a toast.
 */
package app.profile;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.IBBCouponDialog;
import com.pg.pampers.primakulubu.helper.Utils;

public class CouponClaimListener implements View.OnClickListener {
	public final IBBCouponDialog dialog;

	public CouponClaimListener(final IBBCouponDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (Utils.isValidNumber(dialog.phoneField.getText().toString())) {
			dialog.progressDialog = ProgressDialog.show(dialog, null, dialog.getString(R.string.please_wait));
			// Validation runs on the raw text, and spaces are stripped only for the request, so
			// "555 123" is sent as "555123".
			final String phoneText = dialog.phoneField.getText().toString().replace(" ", "");
			API.get().claimIBBCouponCode(dialog.dutyId, phoneText, dialog.couponLiveData);
		}
		else {
			Toast.makeText(dialog, R.string.gift_redeem_invalid_phone_number_message, Toast.LENGTH_SHORT).show();
		}
	}
}
