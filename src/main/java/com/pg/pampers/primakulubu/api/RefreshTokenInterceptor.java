/*
 * OkHttp interceptor that runs before each request. When the user is logged in and the app says
 * the token needs refreshing, it blocks on TokenRefresher to renew the token, then forwards the
 * original request unchanged. If renewal throws, it may schedule a logout on the main thread, and
 * it aborts the request with RefreshTokenException.
 */
package com.pg.pampers.primakulubu.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class RefreshTokenInterceptor implements Interceptor {
  public Prima app;

  public RefreshTokenInterceptor(Context context) {
    this.app = (Prima) context.getApplicationContext();
  }

  @NotNull
  @Override
  public okhttp3.Response intercept(@NotNull Chain chain) throws IOException {
    String url = chain.request().url().toString();
    if (this.app.isUserLoggedIn() && this.app.shouldRefreshToken() && !url.endsWith("/landing/refreshToken")) {
      try {
        TokenRefresher.get().refreshToken();
      } catch (Exception e) {
        // Logout and analytics are posted to the main Looper rather than run on the OkHttp calling
        // thread.
        if (this.app.couldRestartForReLogin()) {
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              app.logOutForTokenFailure();
              AnalyticsHelper.getInstance().refreshTokenLogout();
            }
          });
        }
        throw new RefreshTokenException();
      }
    }
    return chain.proceed(chain.request());
  }
}
