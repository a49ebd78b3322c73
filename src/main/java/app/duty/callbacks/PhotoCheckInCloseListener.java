/*
 * Closes the photo check-in screen by finishing its activity when the close control is tapped.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;

public class PhotoCheckInCloseListener implements View.OnClickListener {
	public final PhotoCheckInDuty duty;

	public PhotoCheckInCloseListener(final PhotoCheckInDuty duty) {
		this.duty = duty;
	}

	@Override
	public void onClick(View v) {
		duty.finish();
	}
}
