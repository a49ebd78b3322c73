/*
 * Opens the coupon dialog screen for the current duty when tapped, passing the duty id in the
 * dialog's KEY_DUTY_ID extra, then asks the activity to send its tracking request if needed.
 */
package app.duty.callbacks;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.IBBCouponDutyActivity;
import com.pg.pampers.primakulubu.fragment.IBBCouponDialog;

public class IbbCouponDialogClickListener implements View.OnClickListener {
    public final IBBCouponDutyActivity activity;
    public IbbCouponDialogClickListener(IBBCouponDutyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        IBBCouponDutyActivity activity = this.activity;

        Intent intent = new Intent(activity, IBBCouponDialog.class);
        // activity.duty must already be set when the tap arrives, because its id is read here.
        intent.putExtra(IBBCouponDialog.KEY_DUTY_ID, activity.duty.id);
        activity.startActivity(intent);

        activity.sendActionTrackingRequestIfNeeded();
    }
}
