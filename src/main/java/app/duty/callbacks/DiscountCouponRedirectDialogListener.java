/*
 * Dialog button handler that opens the duty item's discount redirect URL; it serves as the
 * negative button of the warning shown before a coupon is taken.
 */
package app.duty.callbacks;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.duty.DiscountCouponActivity;
import com.pg.pampers.primakulubu.helper.Utils;

public class DiscountCouponRedirectDialogListener implements DialogInterface.OnClickListener {
    public final DiscountCouponActivity activity;

    public DiscountCouponRedirectDialogListener(DiscountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL is read at click time from activity.dutyItem, so the duty fetch must already
        // have filled it.
        Utils.redirectToUrl(activity.dutyItem.discount_redirect_url, activity);
    }
}
