/*
 * Sets up the gift screen's share and like controls from a status response. The container becomes
 * visible only when the response succeeded and at least one feature is enabled; otherwise nothing
 * changes. For liking, it shows the button, wires its listener, creates live data for like replies
 * and status, then fetches the current status. For sharing, it shows the button, uses the reward
 * icon and point image when sharing earns points, and creates live data for share URLs.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.ShareLikeStatusResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.duty.callbacks.ShareUrlObserver;

public final class GiftShareStatusObserver implements Observer {
    public final GiftActivity activity;

    public GiftShareStatusObserver(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        GiftActivity activity = this.activity;
        ShareLikeStatusResponse shareLikeStatusResponse = (ShareLikeStatusResponse) data;

        if (shareLikeStatusResponse.success && (shareLikeStatusResponse.likeEnabled || shareLikeStatusResponse.shareEnabled)) {
            activity.shareLikeContainer.setVisibility(View.VISIBLE);

            if (shareLikeStatusResponse.likeEnabled) {
                activity.likeButton.setVisibility(View.VISIBLE);
                activity.likeButton.setOnClickListener(new GiftLikeListener(activity));

                // Both live data objects exist before the status request below, so the reply and
                // later like replies have an observer bound to the activity.
                activity.shareResponseLiveData = BackendAPILiveData.create(activity, new GiftLikeErrorObserver(activity));
                activity.likeStatusLiveData = BackendAPILiveData.create(activity, new GiftLikeStatusObserver(activity));

                API.get().getGiftLikeStatus(activity.giftListItem.giftId.toString(), activity.likeStatusLiveData);
            }

            if (shareLikeStatusResponse.shareEnabled) {
                activity.shareButton.setVisibility(View.VISIBLE);
                activity.shareButton.setOnClickListener(new GiftShareClickListener(activity));

                if (shareLikeStatusResponse.canEarnPointFromShare) {
                    activity.shareButton.setImageResource(R.drawable.ic_share_reward_btn);
                    activity.sharePointImage.setVisibility(View.VISIBLE);
                }

                // This is created before any share click, because GiftShareClickListener passes
                // shareUrlLiveData to the share URL request.
                activity.shareUrlLiveData = BackendAPILiveData.create(activity, new ShareUrlObserver(activity));
            }
        }
    }
}
