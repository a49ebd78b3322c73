/*
 * Turns a share-URL reply for a photo-share duty into a system share sheet. It closes the waiting
 * dialog, then shows an error toast when the URL is null, or opens a chooser with the share text
 * and link.
 */
package app.duty.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoShareDuty;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;

public class PhotoShareUrlObserver implements Observer {
	public final PhotoShareDuty duty;
	public PhotoShareUrlObserver(PhotoShareDuty duty) {
		this.duty = duty;
	}
	@Override
	public void onChanged(Object obj) {
		ShareURLResponse response = (ShareURLResponse) obj;
		PhotoShareDuty duty = this.duty;
		// Dismissed before the null check so the dialog closes on success and failure alike;
		// progressDialog must already be set.
		duty.progressDialog.dismiss();
		if (response.shareUrl == null) {
			Toast.makeText(duty, R.string.general_error_message, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The message body is the localized share text, one space, then the URL.
		intent.putExtra(Intent.EXTRA_TEXT, this.duty.getString(R.string.duty_share_text) + " " + response.shareUrl);
		duty.startActivity(Intent.createChooser(intent, duty.getString(R.string.share_duty)));
	}
}
