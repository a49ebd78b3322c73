package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.api.API;

public class CheckInLikeClickListener implements View.OnClickListener {
	public final CheckInDutyActivity activity;
	public CheckInLikeClickListener(CheckInDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// Nothing happens until the like status has loaded (likeState is non-null). The flag
		// and icon flip at once, before the server answers; CheckInResponseObserver flips them
		// back on failure.
		if (this.activity.likeState != null) {
			if (this.activity.likeState.booleanValue()) {
				API.get().unlikeDuty(this.activity.dutyItem.dutyId, this.activity.shareActionLiveData);
			} else {
				API.get().likeDuty(this.activity.dutyItem.dutyId, this.activity.shareActionLiveData);
			}
			CheckInDutyActivity activity = this.activity;
			activity.likeState = Boolean.valueOf(!activity.likeState.booleanValue());
			this.activity.likeButton.setBackgroundResource(this.activity.likeState.booleanValue() ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
		}
	}
}
