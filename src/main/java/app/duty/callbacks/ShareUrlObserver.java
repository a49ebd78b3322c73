package app.duty.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BaseActivity;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;

/**
 * Turns a fetched share URL into a plain-text share sheet (photo check-in duty, article, gift).
 */
public class ShareUrlObserver implements Observer<ShareURLResponse> {
	public final BaseActivity duty;

	public ShareUrlObserver(final BaseActivity duty) {
		this.duty = duty;
	}

	@Override
	public void onChanged(@NonNull final ShareURLResponse shareURLResponse) {
		duty.progressDialog.dismiss();
		if (shareURLResponse.shareUrl == null) {
			Toast.makeText(duty, R.string.general_error_message, Toast.LENGTH_SHORT).show();
			return;
		}
		final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// Example: share text "Join" and URL "u1" give "Join u1".
		final String shareBody = duty.getString(R.string.duty_share_text) + " " + shareURLResponse.shareUrl;
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		duty.startActivity(Intent.createChooser(sharingIntent, duty.getString(R.string.share_duty)));
	}
}
