/*
 * Shares the user's invitation link through the system chooser, then records the recommendation in
 * analytics on a separate thread at background priority.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.model.data.User;

public class InviteShareListener implements View.OnClickListener {
	public final ProfileFragment fragment;

	public InviteShareListener(final ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Prima app = (Prima) fragment.getContext().getApplicationContext();
		User u = app.getMainUser();
		// The link is the app info prefix followed by the user's invitation code: for example,
		// prefix "x/" and code "AB12" give "x/AB12".
		final String link = fragment.app.getAppInfo().invite_url_prefix + u.invitationCode;
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getContext().getString(R.string.invite_screen_title));
		// The text is the default invite message, then a space, then the link.
		sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.getContext().getString(R.string.default_invite_message) + " " + link);
		fragment.getContext().startActivity(Intent.createChooser(sendIntent, fragment.getContext().getString(R.string.invite_screen_title)));
		// The analytics call runs off the calling thread and starts after the chooser has been
		// requested.
		new Thread(new Runnable() {
			@Override
			public void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				AnalyticsHelper.getInstance().sendAppRecommended();
			}
		}).start();
	}
}
