/*
 * Singleton that renews the OAuth access token through its own Retrofit client, whose OkHttp
 * client carries only an EnvironmentInterceptor. create must run before get, and get throws if it
 * has not. refreshToken sends the stored refresh token together with the Firebase user id and
 * retries failed requests after growing delays. On success, it hands the new tokens to the app for
 * saving.
 */
package com.pg.pampers.primakulubu.api;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.TLSSocketFactory;
import com.pg.pampers.primakulubu.model.api.request.RefreshTokenRequest;
import com.pg.pampers.primakulubu.model.api.response.RefreshTokenResponse;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TokenRefresher {

  public Retrofit retrofit;
  public RefreshTokenService refreshTokenService;
  public Prima app;
  public OkHttpClient httpClient;

  /**
   * Sleep in milliseconds after each failed attempt. The six entries allow six attempts and 80600
   * ms of sleep in total before giving up.
   */
  public long[] retryDelays = new long[] { 100, 500, 2500, 5000, 12500, 60000 };

  public static TokenRefresher instance;

  /**
   * Index into retryDelays, shared across calls; it is reset to zero on success and when retries
   * run out.
   */
  public int retryCount = 0;

  public TokenRefresher(String url, Context context) {
    this.app = (Prima) context.getApplicationContext();

    initHttpClient();

    Gson gson = new GsonBuilder().setLenient().create();

    this.retrofit = new Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(this.httpClient)
        .build();
    this.refreshTokenService = this.retrofit.create(RefreshTokenService.class);
  }

  public static void create(String url, Context context) {
    instance = new TokenRefresher(url, context);
  }

  public static TokenRefresher get() {
    if (instance == null) {
      throw new RuntimeException("TokenRefresher must create");
    }
    return instance;
  }

  /**
   * Uses the platform's default X509 trust manager with TLSSocketFactory. If any step throws, the
   * catch leaves the builder with OkHttp's default socket factory.
   */
  public final void initHttpClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(new EnvironmentInterceptor());

    try {

      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore initializes the factory with the system's default trusted certificates.
      trustManagerFactory.init((KeyStore)null);
      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
      }

      X509TrustManager trustManager = (X509TrustManager)trustManagers[0];

      builder.sslSocketFactory(new TLSSocketFactory(), trustManager);
    } catch (Exception e) {
      // Ignore
    }

    this.httpClient = builder.build();
  }

  /**
   * Makes one blocking call on the calling thread. Any non-2xx status becomes a bare IOException,
   * so refreshToken retries it like a network failure.
   */
  public final synchronized RefreshTokenResponse requestRefreshToken() throws IOException {
    AnalyticsHelper.getInstance().refreshTokenStarted();

    Call<RefreshTokenResponse> refreshTokenCall = this.refreshTokenService.refreshToken(new RefreshTokenRequest(this.app.getRefreshToken(), FirebaseAuth.getInstance().getCurrentUser().getUid()));
    Response<RefreshTokenResponse> response = refreshTokenCall.execute();

    if (response.isSuccessful()) {
      return response.body();
    } else {
      throw new IOException();
    }
  }

  /**
   * Synchronized on the singleton, so concurrent callers queue here. The check is repeated on
   * entry, so a thread that waited returns at once if shouldRefreshToken no longer holds.
   */
  public synchronized void refreshToken() throws InterruptedException, IOException {
    if (!this.app.shouldRefreshToken()) {
      return;
    }

    RefreshTokenResponse response;
    while (true) {
      try {
        response = requestRefreshToken();

        if (retryCount > 0) {
          retryCount = 0;
        }
        break;
      } catch (IOException e) {

        // Worked case: the first failure sleeps 100 ms and sets retryCount to 1. The sixth failure
        // sleeps 60000 ms, reaches 6, resets to zero and throws RefreshTokenException.
        Thread.sleep(retryDelays[retryCount]);
        retryCount++;

        AnalyticsHelper.getInstance().refreshTokenRetried(retryCount);
        if (retryCount >= retryDelays.length) {
          retryCount = 0;
          throw new RefreshTokenException();
        }
      }
    }

    // Reached only after a successful response; the four token fields are passed to the app in
    // this order.
    this.app.saveTokens(response.accessToken, response.refreshToken, response.tokenType, response.expiresIn);
    AnalyticsHelper.getInstance().refreshTokenCompleted();
  }

}
