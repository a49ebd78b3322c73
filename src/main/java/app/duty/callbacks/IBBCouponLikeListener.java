/*
 * Toggles the like state of the activity's duty. A tap is ignored while likeState is null.
 * Otherwise the call opposite to the current state goes to the API with the activity's live data.
 * The local state and the button image flip at once, without waiting for the reply.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.IBBCouponDutyActivity;
import com.pg.pampers.primakulubu.api.API;

public class IBBCouponLikeListener implements View.OnClickListener {
    public final IBBCouponDutyActivity activity;

    public IBBCouponLikeListener(IBBCouponDutyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.likeState == null) {
            return;
        }

        if (activity.likeState) {
            API.get().unlikeDuty(activity.duty.id, activity.likeActionLiveData);
        } else {
            API.get().likeDuty(activity.duty.id, activity.likeActionLiveData);
        }

        activity.likeState = !activity.likeState;
        // A liked duty shows the unlike image, so the button offers the next action.
        activity.likeButton.setBackgroundResource(activity.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
    }
}
