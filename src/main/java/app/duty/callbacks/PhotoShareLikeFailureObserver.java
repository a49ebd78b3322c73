/*
 * Handles a like or unlike response on the photo share screen. On failure it inverts likeState,
 * redraws the button and shows an error toast; success leaves everything as it is.
 */
package app.duty.callbacks;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoShareDuty;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;

public class PhotoShareLikeFailureObserver implements Observer<BackendAPIResponse> {
    public final PhotoShareDuty duty;
    public PhotoShareLikeFailureObserver(PhotoShareDuty duty) {
        this.duty = duty;
    }
    @Override
    public void onChanged(BackendAPIResponse backendAPIResponse) {
        PhotoShareDuty duty = this.duty;

        if (!backendAPIResponse.success) {
            // PhotoShareLikeClickListener flips likeState when it sends, so inverting here returns
            // to the value from before the tap.
            duty.likeState = !duty.likeState;
            duty.likeButton.setBackgroundResource(duty.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
            // The server's user-facing message wins; the generic error string is used only when it
            // is null.
            Toast.makeText(duty, backendAPIResponse.errorMessageForUser == null ? duty.getString(R.string.general_error_message) : backendAPIResponse.errorMessageForUser, Toast.LENGTH_SHORT).show();
        }
    }
}
