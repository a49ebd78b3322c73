/*
 * Maps Retrofit's two callbacks onto onSuccess and onError: only status 200 counts as success, and
 * failures reach onError unless they are a RefreshTokenException.
 */
package com.pg.pampers.primakulubu.api;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallbackImpl<T> implements Callback<T> {

    public abstract void onError(Call<T> call, @Nullable Response<T> response, @Nullable Throwable t);

    public abstract void onSuccess(Call<T> call, Response<T> response);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // An exact match, so 201 or 204 also go to onError.
        if (response.code() != 200) {
            onError(call, response, null);
        } else {
            onSuccess(call, response);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // A RefreshTokenException triggers neither callback.
        if (t instanceof RefreshTokenException == false)
            onError(call, null, t);
    }
}
