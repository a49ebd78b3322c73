/*
 * Retrofit interface whose one call posts a Janrain token request body to the sign-in OAuth token
 * endpoint.
 */
package com.pg.pampers.primakulubu.api;

import com.pg.pampers.primakulubu.model.api.request.JanrainTokenRequest;
import com.pg.pampers.primakulubu.model.api.response.JanrainTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface JanrainAPI {
    /**
     * The provider name travels as a query parameter and the request object as the body.
     */
    @POST("/signin/oauth_token")
    Call<JanrainTokenResponse> getJanrainToken(@Query("providername") final String providername, @Body final JanrainTokenRequest body);
}
