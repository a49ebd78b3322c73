/*
 * Starts a photo check-in by requesting location updates, whose PhotoLocationCallback later opens
 * the camera, and sends the action tracking request if needed.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;

public class PhotoCheckInClickListener implements View.OnClickListener {
	public final PhotoCheckInDuty duty;

	public PhotoCheckInClickListener(final PhotoCheckInDuty duty) {
		this.duty = duty;
	}

	@Override
	public void onClick(View v) {
		duty.startLocationUpdates();
		duty.sendActionTrackingRequestIfNeeded();
	}
}
