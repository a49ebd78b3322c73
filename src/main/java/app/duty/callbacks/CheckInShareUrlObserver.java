/*
 * Turns a share-URL reply into a system share sheet. It closes the waiting dialog, then shows a
 * generic error toast when no URL came back, or opens a chooser with plain text holding the share
 * message and the link.
 */
package app.duty.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;

public class CheckInShareUrlObserver implements Observer {
	public final CheckInDutyActivity activity;
	public CheckInShareUrlObserver(CheckInDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onChanged(Object obj) {
		ShareURLResponse response = (ShareURLResponse) obj;
		CheckInDutyActivity activity = this.activity;
		// Runs before the null check so the dialog closes on both paths; progressDialog must
		// already be set by the share click, or this throws.
		activity.progressDialog.dismiss();
		if (response.shareUrl == null) {
			Toast.makeText(activity, R.string.general_error_message, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.duty_share_text) + " " + response.shareUrl);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_duty)));
	}
}
