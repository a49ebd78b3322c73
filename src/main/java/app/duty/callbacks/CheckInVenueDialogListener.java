/*
 * Handles picking a venue from the check-in list. If the chosen entry names the duty's venue, it
 * shows a waiting dialog and sends the completion request with the current coordinates. Otherwise
 * it shows a toast naming the expected venue.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.api.API;

public class CheckInVenueDialogListener implements DialogInterface.OnClickListener {
	public final CheckInDutyActivity activity;
	public CheckInVenueDialogListener(CheckInDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Index i picks the tapped entry of locationPermissions. The match ignores case and only
		// needs the entry to contain the venue name, so "Central Mall Entrance" matches "central
		// mall".
		if (this.activity.locationPermissions[i].toLowerCase().contains(this.activity.dutyItem.venue_name.toLowerCase())) {
			CheckInDutyActivity activity = this.activity;
			activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
			// Reads latitude and longitude from activity.location, which must be non-null by now;
			// the result goes to checkInLiveData.
			API.get().completeCheckInDuty(this.activity.dutyItem.dutyId, this.activity.location.getLatitude(), this.activity.location.getLongitude(), this.activity.checkInLiveData);
			// Only the matching path dismisses the dialog explicitly; on a mismatch only the toast
			// is shown.
			dialogInterface.dismiss();
			return;
		}
		// The venue name is put into the localized message through String.format.
		Toast.makeText(activity, String.format(activity.getString(R.string.invalid_check_in_message), new Object[]{this.activity.dutyItem.venue_name}), Toast.LENGTH_SHORT).show();
	}
}
