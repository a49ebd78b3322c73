/*
 * Applies the like status fetched for a shared post. On success the like button shows the matching
 * image; on failure the button is hidden, so no like can be attempted.
 */
package app.duty.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.SharePostActivity;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;

public class SharePostLikeStatusObserver implements Observer {
    public final SharePostActivity activity;

    public SharePostLikeStatusObserver(SharePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        LikeStatusResponse response = (LikeStatusResponse) obj;
        if (response.success) {
            // The like state is stored so later like taps toggle from the server's state.
            activity.likeState = response.isLiked;
            activity.likeButton.setBackgroundResource(activity.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
        } else {
            // GONE also removes the button from the layout, so it takes no space.
            activity.likeButton.setVisibility(View.GONE);
        }
    }
}
