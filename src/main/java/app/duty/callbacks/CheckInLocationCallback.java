/*
 * Receives the first location fix for a check-in duty and stores it on the activity. It then stops
 * further updates and asks the API for venues near that fix matching the duty's venue name;
 * VenuesCompletionHandler takes the result.
 */
package app.duty.callbacks;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.api.API;

public class CheckInLocationCallback extends LocationCallback {
	public final CheckInDutyActivity activity;

	public CheckInLocationCallback(final CheckInDutyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(final LocationResult locationResult) {
		super.onLocationResult(locationResult);
		activity.location = locationResult.getLastLocation();
		activity.locationReceived = true;
		// Removing this callback keeps later fixes from starting a second venue request.
		LocationServices.getFusedLocationProviderClient(activity).removeLocationUpdates(this);
		// The progress dialog stays open with only its message changed; VenueListRunnable
		// dismisses it.
		activity.progressDialog.setMessage(activity.getString(R.string.venues_progress_message));
		API.get().getVenues(activity.location, activity.dutyItem.venue_name, new VenuesCompletionHandler(activity));
	}
}
