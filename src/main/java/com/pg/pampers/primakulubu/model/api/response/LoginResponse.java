package com.pg.pampers.primakulubu.model.api.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BackendAPIResponse {

	/**
	 * Snake_case keys map to camelCase fields; AccountMergeResponse, SocialLoginResponse,
	 * RefreshTokenResponse and UpdatePasswordResponse inherit all of them.
	 */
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
