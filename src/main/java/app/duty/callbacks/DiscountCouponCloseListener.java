/*
 * Click listener that closes the discount coupon screen by finishing the activity it was built
 * with; it keeps no other state.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.DiscountCouponActivity;

public class DiscountCouponCloseListener implements View.OnClickListener {
    public final DiscountCouponActivity activity;

    public DiscountCouponCloseListener(DiscountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
