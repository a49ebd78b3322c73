package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.GiftActivity;

/**
 * Copies the main user's saved phone, address, province, district and postal code into the pending
 * redeem request, then goes straight to the redeem confirmation.
 */
public class GiftCopyProfileClickListener implements DialogInterface.OnClickListener {
    private final GiftActivity activity;

    public GiftCopyProfileClickListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getMainUser() is called again for each field, and the user's postCode fills the
        // request's postalCode.
        activity.redeemRequest.phoneNumber = activity.app.getMainUser().phoneNumber;
        activity.redeemRequest.address = activity.app.getMainUser().address;
        activity.redeemRequest.province = activity.app.getMainUser().province;
        activity.redeemRequest.district = activity.app.getMainUser().district;
        activity.redeemRequest.postalCode = activity.app.getMainUser().postCode;
        activity.showRedeemConfirm(null);
    }
}
