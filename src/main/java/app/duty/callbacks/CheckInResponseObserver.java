/*
 * Reacts to a backend reply by undoing a like toggle that failed: likeState is inverted, the like
 * icon is redrawn from it, and a short toast explains the error.
 */
package app.duty.callbacks;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;

import java.util.Objects;

public class CheckInResponseObserver implements Observer {
	public final CheckInDutyActivity activity;
	public CheckInResponseObserver(CheckInDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onChanged(Object obj) {
		BackendAPIResponse response = (BackendAPIResponse) obj;
		CheckInDutyActivity activity = this.activity;
		Objects.requireNonNull(activity);
		if (!response.success) {
			// Unboxing requires likeState to be non-null, so a like or unlike must already have
			// flipped it. Inverting again restores the value from before the tap: true becomes
			// false on the tap, then true again here.
			activity.likeState = Boolean.valueOf(!activity.likeState.booleanValue());
			activity.likeButton.setBackgroundResource(activity.likeState.booleanValue() ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
			String str = response.errorMessageForUser;
			// Uses the server's user-facing message when present, otherwise the generic error
			// string.
			Toast.makeText(activity, str == null ? activity.getString(R.string.general_error_message) : str, Toast.LENGTH_SHORT).show();
		}
	}
}
