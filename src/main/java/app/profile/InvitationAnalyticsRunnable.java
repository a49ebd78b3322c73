/*
 * Reports an invitation code redemption to analytics, first setting the thread that runs it to
 * background priority.
 */
package app.profile;

import com.pg.pampers.primakulubu.fragment.InvitationRedeemDialog;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

public class InvitationAnalyticsRunnable implements Runnable {
	public InvitationAnalyticsRunnable(final InvitationRedeemDialog dialog) {
	}

	@Override
	public void run() {
		// This changes the priority of whichever thread executes run.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		AnalyticsHelper.getInstance().sendInvitationCodeRedeemed();
	}
}
