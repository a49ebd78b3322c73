/*
 * Takes the first location fix for a photo check-in and stores it on the duty with locationFound
 * set. It then stops updates, dismisses the progress dialog and opens the camera.
 */
package app.duty.callbacks;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;

public class PhotoLocationCallback extends LocationCallback {
	public final PhotoCheckInDuty duty;

	public PhotoLocationCallback(final PhotoCheckInDuty duty) {
		this.duty = duty;
	}

	@Override
	public void onLocationResult(LocationResult locationResult) {
		super.onLocationResult(locationResult);
		duty.location = locationResult.getLastLocation();
		duty.locationFound = true;
		// Removing the callback stops later fixes from opening the camera a second time.
		LocationServices.getFusedLocationProviderClient(duty).removeLocationUpdates(this);
		duty.progressDialog.dismiss();
		duty.openCamera();
	}
}
