/*
 * Click listener that closes the coupon duty screen it holds by calling finish; it keeps no state
 * of its own.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.IBBCouponDutyActivity;

public final class IBBCouponCloseListener implements View.OnClickListener {
    public final IBBCouponDutyActivity activity;

    public IBBCouponCloseListener(IBBCouponDutyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
