/*
 * Starts fetching a share link for a photo-share duty. It shows a "please wait" dialog and
 * requests the URL for duty.id into shareUrlLiveData.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoShareDuty;
import com.pg.pampers.primakulubu.api.API;

public class PhotoShareClickListener implements View.OnClickListener {
	public final PhotoShareDuty duty;
	public PhotoShareClickListener(PhotoShareDuty duty) {
		this.duty = duty;
	}
	@Override
	public void onClick(View view) {
		PhotoShareDuty duty = this.duty;
		ProgressDialog dialog = ProgressDialog.show(duty, "", duty.getString(R.string.please_wait));
		// PhotoShareUrlObserver dismisses this stored dialog when the reply arrives.
		duty.progressDialog = dialog;
		API.get().getDutyShareUrl(this.duty.duty.id, this.duty.shareUrlLiveData);
	}
}
