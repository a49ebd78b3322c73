/*
 * Positive button of the coupon warning dialog: it calls the activity's static fetchCoupon to
 * obtain the coupon, then sends action tracking if the activity decides it is needed.
 */
package app.duty.callbacks;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.duty.DiscountCouponActivity;

public class DiscountCouponTakeDialogListener implements DialogInterface.OnClickListener {
    public final DiscountCouponActivity activity;

    public DiscountCouponTakeDialogListener(DiscountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DiscountCouponActivity.fetchCoupon(activity);
        activity.sendActionTrackingRequestIfNeeded();
    }
}
