/*
 * Handles taps on the discount coupon redirect button. If a coupon code exists or the warning was
 * already shown, it redirects at once. Otherwise it shows a warning dialog that offers to take the
 * coupon or to continue to the URL.
 */
package app.duty.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.DiscountCouponActivity;
import com.pg.pampers.primakulubu.helper.Utils;

public class DiscountCouponRedirectListener implements View.OnClickListener {
    public final DiscountCouponActivity activity;

    public DiscountCouponRedirectListener(DiscountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscountCouponActivity activity = this.activity;
        // Either condition skips the warning; because couponShown is set after the dialog is
        // shown, a second tap goes straight to the URL.
        if (activity.couponCode != null || activity.couponShown) {
            Utils.redirectToUrl(activity.dutyItem.discount_redirect_url, activity);
        } else {
            String redirectText = activity.dutyItem.action_text;

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.discount_coupon_warning_message)
                    .setPositiveButton(R.string.take_coupon, new DiscountCouponTakeDialogListener(activity))
                    .setNegativeButton(redirectText, new DiscountCouponRedirectDialogListener(activity))
                    .create();

            dialog.show();
            activity.couponShown = true;
        }
    }
}
