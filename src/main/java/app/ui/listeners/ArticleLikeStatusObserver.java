/*
 * Applies an article's loaded like status. On success it stores isLiked on the activity and picks
 * the icon, showing the unlike icon while liked. On failure the like button is hidden and removed
 * from layout, so no toggle can start from an unknown state.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ArticleActivity;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;

public class ArticleLikeStatusObserver implements Observer {
    public final ArticleActivity activity;

    public ArticleLikeStatusObserver(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        final LikeStatusResponse likeStatusResponse = (LikeStatusResponse) data;

        if (likeStatusResponse.success) {
            activity.isLiked = likeStatusResponse.isLiked;
            activity.likeButton.setBackgroundResource(activity.isLiked ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
        } else {
            activity.likeButton.setVisibility(View.GONE);
        }
    }
}
