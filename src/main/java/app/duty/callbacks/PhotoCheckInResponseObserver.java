package app.duty.callbacks;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;

import java.util.Objects;

public class PhotoCheckInResponseObserver implements Observer {
	public final PhotoCheckInDuty duty;
	public PhotoCheckInResponseObserver(PhotoCheckInDuty duty) {
		this.duty = duty;
	}
	@Override
	public void onChanged(Object obj) {
		BackendAPIResponse response = (BackendAPIResponse) obj;
		PhotoCheckInDuty duty = this.duty;
		Objects.requireNonNull(duty);
		// Success does nothing here. On failure, likeState is inverted and the icon is redrawn
		// from it. The user sees the server's message, or the general error when that is null.
		if (!response.success) {
			duty.likeState = Boolean.valueOf(!duty.likeState.booleanValue());
			duty.likeButton.setBackgroundResource(duty.likeState.booleanValue() ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);
			String str = response.errorMessageForUser;
			if (str == null) {
				str = duty.getString(R.string.general_error_message);
			}
			Toast.makeText(duty, str, Toast.LENGTH_SHORT).show();
		}
	}
}
