/*
 * Applies a gift's loaded like status. A successful response sets likeState and the matching
 * button icon. A failed one hides the like button, so no toggle can be made from an unknown state.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;

public class GiftLikeStatusObserver implements Observer {
    public final GiftActivity activity;

    public GiftLikeStatusObserver(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        final LikeStatusResponse likeStatusResponse = (LikeStatusResponse) data;

        if (likeStatusResponse.success) {
            // likeState holds whether the gift is liked; the unlike icon is shown while it is
            // true.
            activity.likeState = likeStatusResponse.isLiked;
            activity.likeButton.setBackgroundResource(activity.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
        } else {
            // GONE removes the button from layout as well as hiding it.
            activity.likeButton.setVisibility(View.GONE);
        }
    }
}
