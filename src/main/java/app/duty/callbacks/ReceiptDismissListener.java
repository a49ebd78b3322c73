/*
 * Finishes the receipt activity whenever the dialog this listener is attached to is dismissed, so
 * closing that dialog also closes the screen.
 */
package app.duty.callbacks;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.duty.ReceiptDutyActivity;

public class ReceiptDismissListener implements DialogInterface.OnDismissListener {
	public final ReceiptDutyActivity activity;
	public ReceiptDismissListener(ReceiptDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		this.activity.finish();
	}
}
