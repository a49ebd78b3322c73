/*
 * Opens the coupon picker for a multiple-coupon duty: a tap starts MultipleCouponDialog with the
 * duty's id, then asks the activity to send action tracking if needed.
 */
package app.duty.callbacks;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.MultipleCouponSelectionDutyActivity;
import com.pg.pampers.primakulubu.fragment.MultipleCouponDialog;

public class MultipleCouponClickListener implements View.OnClickListener {
	public final MultipleCouponSelectionDutyActivity activity;
	public MultipleCouponClickListener(MultipleCouponSelectionDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, MultipleCouponDialog.class);
		// MultipleCouponDialog reads the duty id from the extra stored under KEY_DUTY_ID.
		intent.putExtra(MultipleCouponDialog.KEY_DUTY_ID, this.activity.dutyItem.dutyId);
		this.activity.startActivity(intent);
		// Tracking is requested right after the start call, without waiting for any coupon choice.
		this.activity.sendActionTrackingRequestIfNeeded();
	}
}
