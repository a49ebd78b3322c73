/*
 * Toggles the like on the photo contest duty optimistically. It sends unlike or like based on the
 * current state, then flips likeState and the icon at once. The server result arrives later in
 * likeActionData.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoContestActivity;
import com.pg.pampers.primakulubu.api.API;

public class PhotoContestLikeClickListener implements View.OnClickListener {
    public final PhotoContestActivity activity;
    public PhotoContestLikeClickListener(PhotoContestActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        PhotoContestActivity activity = this.activity;

        // While likeState is null the like state is unknown, so the click sends nothing.
        if (activity.likeState == null) {
            return;
        }

        // The request matches the state before the flip: a liked duty (true) sends unlike, and an
        // unliked one sends like.
        if (activity.likeState) {
            API.get().unlikeDuty(activity.duty.id, activity.likeActionData);
        } else {
            API.get().likeDuty(activity.duty.id, activity.likeActionData);
        }

        // The flip comes after the request is issued, so true becomes false and the like icon
        // shows before the server answers.
        activity.likeState = !activity.likeState;
        activity.likeButton.setBackgroundResource(activity.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
    }
}
