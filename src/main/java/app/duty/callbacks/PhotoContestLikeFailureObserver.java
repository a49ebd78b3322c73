/*
 * Handles a like or unlike response on the photo contest screen. When the response reports
 * failure, it reverts likeState and the button icon and tells the user why.
 */
package app.duty.callbacks;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoContestActivity;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;

public class PhotoContestLikeFailureObserver implements Observer<BackendAPIResponse> {
    public final PhotoContestActivity activity;
    public PhotoContestLikeFailureObserver(PhotoContestActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(BackendAPIResponse backendAPIResponse) {
        PhotoContestActivity activity = this.activity;

        if (!backendAPIResponse.success) {
            // The click listener flips likeState when it sends, so inverting it restores the value
            // from before the tap: true, tapped to false, back to true.
            activity.likeState = !activity.likeState;
            activity.likeButton.setBackgroundResource(activity.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
            // Uses the server's user-facing message, or the generic error string when that is
            // null.
            Toast.makeText(activity, backendAPIResponse.errorMessageForUser == null ? activity.getString(R.string.general_error_message) : backendAPIResponse.errorMessageForUser, Toast.LENGTH_SHORT).show();
        }
    }
}
