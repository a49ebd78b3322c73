/*
 * Sends basic user info for the user in a detail response fixed at construction. The point balance
 * is fetched synchronously each time the runnable runs, and that value goes out with the user.
 */
package app.ui.listeners;

import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;

public final class UserInfoRunnable implements Runnable {

    public final UserDetailResponse response;

    public UserInfoRunnable(UserDetailResponse response) {
        this.response = response;
    }

    @Override
    public final void run() {
        UserDetailResponse userDetailResponse = response;
        int point = API.get().getUserPointSync();
        AnalyticsHelper.getInstance().sendBasicUserInfo(userDetailResponse.user, point);
    }
}
