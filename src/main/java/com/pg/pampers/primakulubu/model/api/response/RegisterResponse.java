/*
 * Maps the same five snake_case token keys as LoginResponse onto camelCase fields. It extends
 * BackendAPIResponse directly, so a change made to one of these classes is not picked up by the
 * other.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends BackendAPIResponse {

	@SerializedName("access_token")
	public String accessToken;

	@SerializedName("refresh_token")
	public String refreshToken;

	@SerializedName("token_type")
	public String tokenType;

	@SerializedName("firebase_token")
	public String firebaseToken;

	@SerializedName("expires_in")
	public long expiresIn;
}
