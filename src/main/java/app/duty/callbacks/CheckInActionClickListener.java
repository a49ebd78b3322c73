/*
 * Handles a tap on the check-in action button: it asks the activity for a location, then lets the
 * activity send its action-tracking request if it decides one is needed.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;

public class CheckInActionClickListener implements View.OnClickListener {
	public final CheckInDutyActivity activity;
	public CheckInActionClickListener(CheckInDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		CheckInDutyActivity activity = this.activity;
		activity.requestLocation();
		this.activity.sendActionTrackingRequestIfNeeded();
	}
}
