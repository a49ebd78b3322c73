/*
 * Opens the duty's short link, taken first from the activity, then from Hawk storage, and only
 * when neither holds it, requested from the API.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.OptInDutyActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;

public class OptInReceiptClickListener implements View.OnClickListener {
	public final OptInDutyActivity activity;
	public OptInReceiptClickListener(OptInDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		OptInDutyActivity activity = this.activity;
		String str = activity.shortLink;
		if (str != null) {
			Utils.redirectToUrl(str, activity);
		} else if (Hawk.contains("dutyShortUrl_" + this.activity.dutyItem.dutyId)) {
			Utils.redirectToUrl((String) Hawk.get("dutyShortUrl_" + this.activity.dutyItem.dutyId), this.activity);
		} else {
			// The wait dialog and redirectPending are set before the request starts, so they are
			// already in place whenever shortLinkLiveData receives the answer.
			activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
			activity.redirectPending = true;
			API.get().getDutyShortLink(activity.dutyItem.dutyId, activity.shortLinkLiveData);
		}
		this.activity.sendActionTrackingRequestIfNeeded();
	}
}
