/*
 * Fetches the user's point count with a call that returns it directly, then sends it with the user
 * from the given detail response to analytics as basic user info.
 */
package app.onboarding.listeners;

import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;

public final class SendUserInfoTask implements Runnable {

    public final UserDetailResponse userDetail;

    public SendUserInfoTask(UserDetailResponse userDetail) {
        this.userDetail = userDetail;
    }

    @Override
    public final void run() {
        API api = API.get();
        int unusedPoints = api.getUserPointSync();
        AnalyticsHelper.getInstance().sendBasicUserInfo(userDetail.user, unusedPoints);
    }
}
