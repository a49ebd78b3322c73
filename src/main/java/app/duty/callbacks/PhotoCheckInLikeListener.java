/*
 * Same toggle as the coupon like listener, for the photo check-in screen. A null likeState ignores
 * the tap; otherwise unlike or like is sent, and the local state and button image flip before the
 * API answers.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;
import com.pg.pampers.primakulubu.api.API;

public class PhotoCheckInLikeListener implements View.OnClickListener {
    public final PhotoCheckInDuty duty;

    public PhotoCheckInLikeListener(PhotoCheckInDuty duty) {
        this.duty = duty;
    }

    @Override
    public void onClick(View v) {
        if (duty.likeState == null) {
            return;
        }

        if (duty.likeState) {
            API.get().unlikeDuty(duty.duty.id, duty.likeActionData);
        } else {
            API.get().likeDuty(duty.duty.id, duty.likeActionData);
        }

        duty.likeState = ! duty.likeState;
        // A liked duty shows the unlike image.
        duty.likeButton.setBackgroundResource(duty.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
    }
}
