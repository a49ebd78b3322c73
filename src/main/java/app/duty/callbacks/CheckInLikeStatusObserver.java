package app.duty.callbacks;

import android.view.View;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;

public class CheckInLikeStatusObserver implements Observer {
	public final CheckInDutyActivity activity;
	public CheckInLikeStatusObserver(CheckInDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onChanged(Object obj) {
		LikeStatusResponse response = (LikeStatusResponse) obj;
		// On success, likeState takes isLiked; once it is non-null, CheckInLikeClickListener
		// starts acting. On failure the like button is hidden (GONE).
		if (response.success) {
			this.activity.likeState = response.isLiked;
			this.activity.likeButton.setBackgroundResource(this.activity.likeState.booleanValue() ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
			return;
		}
		this.activity.likeButton.setVisibility(View.GONE);
	}
}
