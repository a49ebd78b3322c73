/*
 * Starts redeeming a gift. A redeem request is built first, then the flow depends on the gift
 * type: lottery and physical gifts need a delivery address, coupons go straight to confirmation,
 * and any other type only gets tracking.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.request.RedeemGiftRequest;

public final class GiftRedeemClickListener implements View.OnClickListener {
    private final GiftActivity activity;

    public GiftRedeemClickListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.redeemRequest = new RedeemGiftRequest(activity.giftItem.giftId.toString());
        if (activity.giftItem.type.equals("lottery") || activity.giftItem.type.equals("physical")) {
            // If the main user has an address on file, a dialog lets them keep it or change it;
            // otherwise the contact form opens.
            if (activity.app.getMainUser().hasAddress()) {
                // Produces e.g. "address district/province", a blank line, then "label: phone",
                // which is inserted into the verification message.
                String s = String.format("%s %s/%s\n\n%s: %s"
                        , activity.app.getMainUser().address, activity.app.getMainUser().district
                        , activity.app.getMainUser().province, activity.getString(R.string.tel_no)
                        , activity.app.getMainUser().phoneNumber);
                String message = String.format(activity.getString(R.string.contact_info_verification_message), s);

                new AlertDialog.Builder(activity)
                        .setTitle(R.string.contact_dialog_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.use_this_address, new GiftCopyProfileClickListener(activity))
                        .setNegativeButton(R.string.change_this_address, new GiftDialogClickListener(activity))
                        .create().show();
            } else {
                activity.showContactDialog();
            }
        } else if (activity.giftItem.type.equals("coupon")) {
            activity.showRedeemConfirm(null);
        }

        // Tracking is sent for every type whenever action_text is set, after any dialog is opened.
        if (activity.giftItem.action_text != null)
            Utils.sendTrackingRequest(activity.giftItem.action_text);
    }
}
