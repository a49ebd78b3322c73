/*
 * Submit tap on the receipt duty screen: shows a wait dialog and asks the API whether a receipt
 * may be sent for this duty, with the answer arriving in the activity's canSendReceiptData.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.ReceiptDutyActivity;
import com.pg.pampers.primakulubu.api.API;

public class ReceiptSubmitClickListener implements View.OnClickListener {
	public final ReceiptDutyActivity activity;
	public ReceiptSubmitClickListener(ReceiptDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		ReceiptDutyActivity activity = this.activity;
		// Kept on the activity so the dialog stays reachable after this handler returns.
		activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
		API.get().checkCanSendReceipt(this.activity.dutyItem.dutyId, this.activity.canSendReceiptData);
		this.activity.sendActionTrackingRequestIfNeeded();
	}
}
