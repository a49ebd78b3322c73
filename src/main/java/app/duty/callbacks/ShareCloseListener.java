/*
 * Finishes the share post activity when its close control is tapped, with no other cleanup.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.SharePostActivity;

public class ShareCloseListener implements View.OnClickListener {
	public final SharePostActivity activity;

	public ShareCloseListener(final SharePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
