/*
 * Toggles the like on the photo share duty. Once the state is known, it sends unlike for a liked
 * duty or like otherwise, with the result going to likeResultLiveData. It then flips likeState and
 * the icon right away.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoShareDuty;
import com.pg.pampers.primakulubu.api.API;

public class PhotoShareLikeClickListener implements View.OnClickListener {
    public final PhotoShareDuty duty;
    public PhotoShareLikeClickListener(PhotoShareDuty duty) {
        this.duty = duty;
    }
    @Override
    public void onClick(View v) {
        PhotoShareDuty duty = this.duty;

        // While likeState is null the like status is unknown, so the click is ignored.
        if (duty.likeState == null) {
            return;
        }

        // duty.duty is the duty model held by the activity; its id identifies what to like or
        // unlike.
        if (duty.likeState) {
            API.get().unlikeDuty(duty.duty.id, duty.likeResultLiveData);
        } else {
            API.get().likeDuty(duty.duty.id, duty.likeResultLiveData);
        }

        // The icon changes before the server answers; a true state becomes false and shows the
        // like icon.
        duty.likeState = !duty.likeState;
        duty.likeButton.setBackgroundResource(duty.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
    }
}
