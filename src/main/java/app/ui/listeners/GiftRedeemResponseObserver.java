/*
 * Handles the redeem reply after closing the wait dialog. On success it shows a congratulations
 * dialog, copies the delivery details from the request into the main user, and starts an analytics
 * task on a new thread. On failure it shows the server's message, or a default one, as a toast.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.model.api.request.RedeemGiftRequest;
import com.pg.pampers.primakulubu.model.api.response.RedeemGiftResponse;
import com.pg.pampers.primakulubu.model.data.User;

public final class GiftRedeemResponseObserver implements Observer {
    private final GiftActivity activity;

    public GiftRedeemResponseObserver(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        RedeemGiftResponse response = (RedeemGiftResponse) it;
        this.activity.progressDialog.dismiss();
        if (response.success) {
            String message = response.messageForUser;
            // The server's messageForUser is shown as it is, and the Done button has no click
            // handler, so closing the dialog goes through the dismiss listener set below.
            Dialog dialog = new AlertDialog.Builder(this.activity)
                    .setTitle(R.string.congratulations)
                    .setMessage(message)
                    .setPositiveButton(R.string.done, null).create();
            dialog.setOnDismissListener(new GiftDismissListener(activity));
            dialog.show();
            // The in-memory main user takes the address, province, district, phone and postal code
            // from the request the server just accepted.
            User mainUser = activity.mainUser;
            RedeemGiftRequest redeemRequest = activity.redeemRequest;
            mainUser.address = redeemRequest.address;
            mainUser.province = redeemRequest.province;
            mainUser.district = redeemRequest.district;
            mainUser.phoneNumber = redeemRequest.phoneNumber;
            mainUser.postCode = redeemRequest.postalCode;
            // The analytics task runs on a plain new Thread, off the main thread, and nothing
            // waits for it.
            new Thread(new GiftClaimedAnalyticsTask(this.activity)).start();
        } else {
            String error = response.errorMessageForUser;
            // errorMessageForUser may be null; in that case the generic redeem failure string is
            // shown instead.
            if (error == null) {
                error = this.activity.getString(R.string.gift_redeem_failure_message);
            }
            Toast.makeText(this.activity, error, Toast.LENGTH_SHORT).show();
        }
    }
}
