/*
 * Receives the venue lookup result requested by CheckInLocationCallback and passes it to the
 * activity's UI thread as a VenueListRunnable, which updates the dialog and views.
 */
package app.duty.callbacks;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.api.CompletionHandler;

public class VenuesCompletionHandler implements CompletionHandler<String[]> {
	public final CheckInDutyActivity activity;

	public VenuesCompletionHandler(final CheckInDutyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompleted(final boolean success, @Nullable final String[] venueNames) {
		activity.runOnUiThread(new VenueListRunnable(this, success, venueNames));
	}
}
