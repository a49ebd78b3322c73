/*
 * Shares the user's invitation link through the system chooser, or shows an error toast when the
 * user has no invitation code; either way the tap then goes to the activity's action tracking.
 */
package app.duty.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.InviteFriendActivity;

public class InviteFriendShareListener implements View.OnClickListener {
	public final InviteFriendActivity activity;
	public InviteFriendShareListener(InviteFriendActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		InviteFriendActivity activity = this.activity;
		if (activity.user.invitationCode != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.invite_screen_title));
			// The shared text is the duty's message, a space, then the app's invite URL prefix
			// with the code appended: message "Join" and code "AB12" give "Join <prefix>AB12".
			intent.putExtra(Intent.EXTRA_TEXT, activity.inviteDutyItem.invite_friend_message + " " + activity.app.getAppInfo().invite_url_prefix + activity.user.invitationCode);
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.invite_screen_title)));
		} else {
			Toast.makeText(activity, R.string.general_error_message, Toast.LENGTH_SHORT).show();
		}
		// Called after both branches, so a tap without a code reaches it too.
		this.activity.sendActionTrackingRequestIfNeeded();
	}
}
