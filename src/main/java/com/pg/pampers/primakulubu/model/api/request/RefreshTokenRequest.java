/*
 * Carries a refresh token together with the user id it belongs to, both set once by the
 * constructor.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class RefreshTokenRequest {
	public String refreshToken;
	public String userId;

	public RefreshTokenRequest(String refreshToken, String userId) {
		this.refreshToken = refreshToken;
		this.userId = userId;
	}
}
