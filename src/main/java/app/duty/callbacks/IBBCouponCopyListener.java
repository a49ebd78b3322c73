/*
 * Copies a coupon code to the clipboard, confirms with a short toast, then sends action tracking
 * if the activity needs it; the code is fixed when the listener is built.
 */
package app.duty.callbacks;

import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.IBBCouponDutyActivity;
import com.pg.pampers.primakulubu.helper.Utils;

public final class IBBCouponCopyListener implements View.OnClickListener {
    public final IBBCouponDutyActivity activity;
    /**
     * Captured at construction, so this listener keeps copying the code it was given even if the
     * screen later shows another.
     */
    public final String couponCode;

    public IBBCouponCopyListener(IBBCouponDutyActivity activity, String couponCode) {
        this.activity = activity;
        this.couponCode = couponCode;
    }

    @Override
    public final void onClick(View v) {
        Utils.copyToClipboard(activity, couponCode);
        Toast.makeText(activity, R.string.discount_coupon_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        activity.sendActionTrackingRequestIfNeeded();
    }
}
