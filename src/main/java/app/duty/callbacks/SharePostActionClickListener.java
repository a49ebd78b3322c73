/*
 * Shares a duty's short link from the first source that has it: the activity's shortUrl, then the
 * Hawk store, then a network request whose answer arrives through shortLinkData.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.SharePostActivity;
import com.pg.pampers.primakulubu.api.API;

public class SharePostActionClickListener implements View.OnClickListener {
	public final SharePostActivity activity;

	public SharePostActionClickListener(final SharePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.shortUrl != null) {
			activity.shareText(activity.shortUrl);
		}
		else {
			// Example: duty id 42 gives the key "dutyShortUrl_42".
			final String key = "dutyShortUrl_" + activity.duty.id;
			if (Hawk.contains(key)) {
				final String smallUrl = Hawk.get(key);
				activity.shareText(smallUrl);
			}
			else {
				activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
				// Marks that sharing should follow once the requested link arrives, since this
				// click cannot wait for it.
				activity.shareAfterLink = true;
				API.get().getDutyShortLink(activity.duty.id, activity.shortLinkData);
			}
		}
		// Runs on every branch, including the one still waiting for the link.
		activity.sendActionTrackingRequestIfNeeded();
	}
}
