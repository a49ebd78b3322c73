/*
 * Handles a tap on one coupon code in the multiple-coupon screen. The tap copies that code to the
 * clipboard and confirms with a short toast. It then lets the activity send its action tracking
 * request if the activity decides one is needed.
 */
package app.duty.callbacks;

import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.MultipleCouponSelectionDutyActivity;
import com.pg.pampers.primakulubu.helper.Utils;

public final class CouponCodeCopyClickListener implements View.OnClickListener {
    public final MultipleCouponSelectionDutyActivity activity;
    public final String couponCode;

    public final void onClick(View view) {
        MultipleCouponSelectionDutyActivity activity = this.activity;
        String string = this.couponCode;

        Utils.copyToClipboard(activity, string);
        Toast.makeText(activity, R.string.discount_coupon_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        // Tracking runs last, so the copy and the toast happen whether or not tracking is sent.
        activity.sendActionTrackingRequestIfNeeded();
    }

    public CouponCodeCopyClickListener(MultipleCouponSelectionDutyActivity activity, String couponCode) {
        this.activity = activity;
        this.couponCode = couponCode;
    }
}
