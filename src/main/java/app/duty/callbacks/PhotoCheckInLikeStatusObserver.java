package app.duty.callbacks;

import android.view.View;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;

public class PhotoCheckInLikeStatusObserver implements Observer {
	public final PhotoCheckInDuty duty;
	public PhotoCheckInLikeStatusObserver(PhotoCheckInDuty duty) {
		this.duty = duty;
	}
	@Override
	public void onChanged(Object obj) {
		LikeStatusResponse response = (LikeStatusResponse) obj;
		// On success, likeState mirrors isLiked and the icon shows unlike when liked. On
		// failure the like button is hidden (GONE).
		if (response.success) {
			PhotoCheckInDuty duty = this.duty;
			Boolean liked = response.isLiked;
			duty.likeState = liked;
			this.duty.likeButton.setBackgroundResource(liked.booleanValue() ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
			return;
		}
		this.duty.likeButton.setVisibility(View.GONE);
	}
}
