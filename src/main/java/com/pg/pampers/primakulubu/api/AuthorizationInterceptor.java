/*
 * OkHttp interceptor that adds the logged-in user's token to outgoing requests and turns any 401
 * reply into an IOException. The Prima application object, taken from the context's application
 * context, supplies the login state and the token, and on a 401 it may schedule a logout.
 */
package com.pg.pampers.primakulubu.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.pg.pampers.primakulubu.Prima;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthorizationInterceptor implements Interceptor {

    public Prima app;

    public AuthorizationInterceptor(Context context) {
        this.app = (Prima) context.getApplicationContext();
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        String urlStr = chain.request().url().toString();

        // The refresh-token call is sent without the header. For example, a URL ending in
        // /landing/refreshToken goes out unauthenticated even while a user is logged in.
        if (app.isUserLoggedIn() && !urlStr.endsWith("/landing/refreshToken")) {
            requestBuilder.addHeader("Authorization", app.getTokenType() + " " + app.getAccessToken());
        }

        Response response = chain.proceed(requestBuilder.build());
        if (response.code() == 401) {
            // The response is closed here because it is never handed back to the caller, who
            // receives the exception instead.
            response.close();
            if (app.couldRestartForReLogin()) {
                // The logout is posted to the main looper because this method runs on OkHttp's
                // calling thread, not the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        app.logOutForTokenFailure();
                    }
                });
            }
            throw new IOException("Token Failure");
        }
        return response;
    }
}
