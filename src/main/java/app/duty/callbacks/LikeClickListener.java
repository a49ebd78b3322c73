/*
 * Toggles the like on a shared duty optimistically: it sends the like or unlike request, then
 * flips likeState and swaps the icon at once, and LikeResponseObserver undoes the flip if the
 * request fails.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.SharePostActivity;
import com.pg.pampers.primakulubu.api.API;

public class LikeClickListener implements View.OnClickListener {
	public final SharePostActivity activity;

	public LikeClickListener(final SharePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null likeState ignores the click; true means liked, so the click unlikes.
		if (activity.likeState == null) {
			return;
		}
		if (activity.likeState) {
			API.get().unlikeDuty(activity.duty.id, activity.likeActionData);
		}
		else {
			API.get().likeDuty(activity.duty.id, activity.likeActionData);
		}
		activity.likeState = !activity.likeState;
		// After the flip, true shows the unlike icon, so the icon offers the opposite of the
		// current state.
		activity.likeButton.setBackgroundResource(activity.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
	}
}
