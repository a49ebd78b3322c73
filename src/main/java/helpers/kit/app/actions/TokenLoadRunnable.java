package helpers.kit.app.actions;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.api.TokenRefresher;

/**
 * Runs after the stored tokens are loaded. When a user is logged in and the stored token has
 * expired, it is refreshed now instead of on the first backend call. A failure is only printed:
 * RefreshTokenInterceptor tries again, and logs out, on the next call.
 */
public class TokenLoadRunnable implements Runnable {

    public final Prima app;

    public TokenLoadRunnable(Prima app) {
        this.app = app;
    }

    @Override
    public void run() {
        if (app.isUserLoggedIn() && app.shouldRefreshToken()) {
            try {
                TokenRefresher.get().refreshToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
