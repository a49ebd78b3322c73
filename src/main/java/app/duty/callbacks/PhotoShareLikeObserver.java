package app.duty.callbacks;

import android.view.View;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoShareDuty;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;

public class PhotoShareLikeObserver implements Observer {
	public final PhotoShareDuty duty;
	public PhotoShareLikeObserver(PhotoShareDuty duty) {
		this.duty = duty;
	}
	@Override
	public void onChanged(Object obj) {
		LikeStatusResponse response = (LikeStatusResponse) obj;
		// On failure the like button is hidden (GONE). On success, likeState mirrors
		// isLiked and the icon shows unlike when liked.
		if (response.success) {
			PhotoShareDuty duty = this.duty;
			Boolean liked = response.isLiked;
			duty.likeState = liked;
			this.duty.likeButton.setBackgroundResource(liked.booleanValue() ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
			return;
		}
		this.duty.likeButton.setVisibility(View.GONE);
	}
}
