/*
 * Undoes the optimistic toggle made by LikeClickListener when a like or unlike request fails,
 * restoring likeState and the icon and showing an error toast; a successful response changes
 * nothing.
 */
package app.duty.callbacks;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.SharePostActivity;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;

public class LikeResponseObserver implements Observer<BackendAPIResponse> {
	public final SharePostActivity activity;

	public LikeResponseObserver(final SharePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(final BackendAPIResponse backendAPIResponse) {
		if (!backendAPIResponse.success) {
			activity.likeState = !activity.likeState;
			activity.likeButton.setBackgroundResource(activity.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
			// The server's user-facing message is preferred; a null one falls back to the generic
			// error string.
			final String message = backendAPIResponse.errorMessageForUser != null ? backendAPIResponse.errorMessageForUser : activity.getString(R.string.general_error_message);
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
