/*
 * Shows the venue search result on the UI thread. It dismisses the progress dialog, then offers a
 * single-choice venue list, an empty-result message or a failure toast.
 */
package app.duty.callbacks;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;

public class VenueListRunnable implements Runnable {
	public final VenuesCompletionHandler completionHandler;
	public final boolean success;
	public final String[] venueNames;

	public VenueListRunnable(final VenuesCompletionHandler completionHandler, boolean success, String[] venueNames) {
		this.completionHandler = completionHandler;
		this.success = success;
		this.venueNames = venueNames;
	}

	@Override
	public void run() {
		completionHandler.activity.progressDialog.dismiss();
		// When success is true, venueNames is read without a null check, so the handler must pass
		// an array.
		if (success) {
			if (venueNames.length > 0) {
				// The same array is stored on the activity and given to the dialog, so item
				// indices match it.
				completionHandler.activity.locationPermissions = venueNames;
				// Passing -1 leaves no venue preselected, and the close button only dismisses the
				// dialog.
				new AlertDialog.Builder(completionHandler.activity)
						.setTitle(R.string.venues_list_dialog_title)
						.setSingleChoiceItems(completionHandler.activity.locationPermissions, -1, new CheckInVenueDialogListener(completionHandler.activity))
						.setNegativeButton(R.string.close, null)
						.create().show();
			} else {
				new AlertDialog.Builder(completionHandler.activity)
						.setMessage(R.string.empty_venue_message)
						.setPositiveButton(R.string.done, null)
						.create().show();
			}
		} else {
			Toast.makeText(completionHandler.activity, R.string.fetch_venue_failure_message, Toast.LENGTH_SHORT).show();
		}
	}
}
