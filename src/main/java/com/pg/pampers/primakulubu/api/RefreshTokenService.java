/*
 * Retrofit interface for the single refresh call, posting a RefreshTokenRequest as the body; the
 * path has no leading slash, so it resolves relative to the base URL.
 */
package com.pg.pampers.primakulubu.api;

import com.pg.pampers.primakulubu.model.api.request.RefreshTokenRequest;
import com.pg.pampers.primakulubu.model.api.response.RefreshTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RefreshTokenService {
  @POST("v1/landing/refreshToken")
  Call<RefreshTokenResponse> refreshToken(@Body RefreshTokenRequest body);
}
