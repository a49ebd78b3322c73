/*
 * Closes the check-in screen: a tap on the bound view calls finish() on the activity this listener
 * was built with.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;

public class CheckInCloseClickListener implements View.OnClickListener {
	public final CheckInDutyActivity activity;
	public CheckInCloseClickListener(CheckInDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
