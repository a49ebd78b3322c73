/*
 * Toggles an article's like state on click without waiting for the server. It sends a like or
 * unlike request for the current article, with the reply going to likeActionLiveData. It then
 * flips the activity's isLiked flag and the button icon straight away.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ArticleActivity;
import com.pg.pampers.primakulubu.api.API;

public class ArticleLikeClickListener implements View.OnClickListener {

    public final ArticleActivity activity;

    public ArticleLikeClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isLiked stays null until a like status response sets it, and until then a click sends
        // nothing and changes nothing.
        if (null == activity.isLiked) {
            return;
        }

        if (activity.isLiked) {
            API.get().unlikeArticle(activity.articleDetail.articleId, activity.likeActionLiveData);
        } else {
            API.get().likeArticle(activity.articleDetail.articleId, activity.likeActionLiveData);
        }

        // The flip follows the request: for example, isLiked true sends unlike, becomes false and
        // shows the like icon.
        activity.isLiked = !activity.isLiked;
        activity.likeButton.setBackgroundResource(activity.isLiked ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
    }
}
