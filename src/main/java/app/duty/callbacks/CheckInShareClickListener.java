/*
 * Starts fetching a share link for the check-in duty: a blocking "please wait" dialog is shown,
 * and the request for the duty's share URL is sent with shareUrlLiveData.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.api.API;

public class CheckInShareClickListener implements View.OnClickListener {
	public final CheckInDutyActivity activity;
	public CheckInShareClickListener(CheckInDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		CheckInDutyActivity activity = this.activity;
		ProgressDialog dialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
		// The dialog is kept on the activity because CheckInShareUrlObserver dismisses
		// activity.progressDialog when the reply comes in.
		activity.progressDialog = dialog;
		API.get().getDutyShareUrl(this.activity.dutyItem.dutyId, this.activity.shareUrlLiveData);
	}
}
