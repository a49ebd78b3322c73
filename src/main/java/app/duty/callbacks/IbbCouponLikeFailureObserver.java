/*
 * Handles a like or unlike response on the coupon screen, reverting the like state and warning the
 * user when the backend reports failure; a successful response changes nothing.
 */
package app.duty.callbacks;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.IBBCouponDutyActivity;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;

public class IbbCouponLikeFailureObserver implements Observer<BackendAPIResponse> {
    public final IBBCouponDutyActivity activity;
    public IbbCouponLikeFailureObserver(IBBCouponDutyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(BackendAPIResponse backendAPIResponse) {
        IBBCouponDutyActivity activity = this.activity;

        if (!backendAPIResponse.success) {
            // Inverts likeState and redraws the button from it: true shows ic_unlike_btn and false
            // shows ic_like_btn, so a reverted true becomes false and the like icon returns.
            activity.likeState = !activity.likeState;
            activity.likeButton.setBackgroundResource(activity.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
            // Shows the server's user-facing message, or the generic error string when that
            // message is null.
            Toast.makeText(activity, backendAPIResponse.errorMessageForUser == null ? activity.getString(R.string.general_error_message) : backendAPIResponse.errorMessageForUser, Toast.LENGTH_SHORT).show();
        }
    }
}
