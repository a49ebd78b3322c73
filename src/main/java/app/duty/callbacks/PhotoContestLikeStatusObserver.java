/*
 * Applies the fetched like status for the photo contest duty. It either records the status and
 * redraws the like button, or hides the button when the request failed.
 */
package app.duty.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoContestActivity;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;

public class PhotoContestLikeStatusObserver implements Observer<LikeStatusResponse> {
    public final PhotoContestActivity activity;
    public PhotoContestLikeStatusObserver(PhotoContestActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(LikeStatusResponse likeStatusResponse) {
        // Sets likeState, which enables the like click. On failure the button is hidden
        // instead, so the click cannot fire.
        if (likeStatusResponse.success) {
            // isLiked becomes likeState directly: true draws the unlike icon, false the like icon.
            activity.likeState = likeStatusResponse.isLiked;
            activity.likeButton.setBackgroundResource(activity.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
        } else {
            // GONE hides the button and also frees its layout space.
            activity.likeButton.setVisibility(View.GONE);
        }
    }
}
