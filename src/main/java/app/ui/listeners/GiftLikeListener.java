/*
 * Toggles the like state of the gift shown on the gift screen. It sends a like or unlike request
 * for the gift's id, then flips the state and swaps the button image at once, without waiting for
 * the server reply. Both requests report through the activity's shareResponseLiveData.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.api.API;

public class GiftLikeListener implements View.OnClickListener {

    public final GiftActivity activity;

    public GiftLikeListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null likeState means the like state is not known yet, so clicks do nothing.
        if (activity.likeState == null) {
            return;
        }
        if (activity.likeState) {
            API.get().unlikeGift(activity.giftItem.giftId.toString(),
                    activity.shareResponseLiveData);
        } else {
            API.get().likeGift(activity.giftItem.giftId.toString(), activity.shareResponseLiveData);
        }
        // The state is flipped right after the request is sent. Example: false sends likeGift,
        // becomes true, and the button shows ic_unlike_btn, so the next click sends unlikeGift.
        activity.likeState = !activity.likeState;
        activity.likeButton.setBackgroundResource(activity.likeState ?
                R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
    }
}
