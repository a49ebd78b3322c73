/*
 * Closes the multiple-coupon selection screen by finishing its activity; the duty observer
 * attaches it to the back button once the duty loads.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.MultipleCouponSelectionDutyActivity;

public final class MultipleCouponCloseClickListener implements View.OnClickListener {
    public final MultipleCouponSelectionDutyActivity activity;

    public final void onClick(View view) {
        this.activity.finish();
    }

    public MultipleCouponCloseClickListener(MultipleCouponSelectionDutyActivity activity) {
        this.activity = activity;
    }
}
