/*
 * Fetches the user's point total with a synchronous API call, then sends it to analytics along
 * with the profile fragment's user as basic user info.
 */
package app.profile;

import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

public final class UserInfoRunnable implements Runnable {
	public final ProfileFragment.UserObserver observer;

	public UserInfoRunnable(final ProfileFragment.UserObserver observer) {
		this.observer = observer;
	}

	@Override
	public final void run() {
		// Points are read first because the analytics call takes them with the user.
		int points = API.get().getUserPointSync();
		AnalyticsHelper.getInstance().sendBasicUserInfo(observer.fragment.user, points);
	}
}
