/*
 * Holds the single email address that a password reset is requested for.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class ResetPasswordRequest {
	public String email;

	public ResetPasswordRequest(String email) {
		this.email = email;
	}
}
