/*
 * Applies the fetched like status for the coupon duty. On success it stores isLiked on the
 * activity and draws the button to match; on failure it hides the like button.
 */
package app.duty.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.IBBCouponDutyActivity;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;

public class IbbCouponLikeStatusObserver implements Observer<LikeStatusResponse> {
    public final IBBCouponDutyActivity activity;
    public IbbCouponLikeStatusObserver(IBBCouponDutyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(LikeStatusResponse likeStatusResponse) {
        if (likeStatusResponse.success) {
            activity.likeState = likeStatusResponse.isLiked;
            // A liked duty shows the unlike icon, so the button offers the opposite action.
            activity.likeButton.setBackgroundResource(activity.likeState ?
                    R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
        } else {
            // GONE also removes the button from the layout, not just from sight.
            activity.likeButton.setVisibility(View.GONE);
        }
    }
}
