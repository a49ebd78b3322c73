/*
 * Starts fetching a share link for a photo check-in duty. It shows a "please wait" dialog and
 * requests the share URL for duty.id, delivered to shareUrlData.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;
import com.pg.pampers.primakulubu.api.API;

public class PhotoCheckInShareClickListener implements View.OnClickListener {
	public final PhotoCheckInDuty duty;
	public PhotoCheckInShareClickListener(PhotoCheckInDuty duty) {
		this.duty = duty;
	}
	@Override
	public void onClick(View view) {
		PhotoCheckInDuty duty = this.duty;
		ProgressDialog dialog = ProgressDialog.show(duty, "", duty.getString(R.string.please_wait));
		// Stored on the duty activity so whatever handles the reply can dismiss it from
		// progressDialog.
		duty.progressDialog = dialog;
		API.get().getDutyShareUrl(this.duty.duty.id, this.duty.shareUrlData);
	}
}
