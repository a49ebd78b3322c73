/*
 * Back button on the receipt duty screen; finishing the activity removes it from the back stack
 * and shows the previous screen.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.ReceiptDutyActivity;

public class ReceiptBackClickListener implements View.OnClickListener {
	public final ReceiptDutyActivity activity;
	public ReceiptBackClickListener(ReceiptDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
