package com.pg.pampers.primakulubu.api;

import androidx.annotation.NonNull;

import com.pg.pampers.primakulubu.BuildConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tags every request with the client's platform and app version, the same values the session and
 * register bodies carry in their platform and appVersion fields.
 */
public class EnvironmentInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("platform", "android")
                .header("appVersion", BuildConfig.VERSION_NAME)
                .build();
        return chain.proceed(request);
    }
}
