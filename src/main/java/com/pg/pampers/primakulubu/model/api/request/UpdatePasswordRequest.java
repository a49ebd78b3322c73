/*
 * Holds the new and old passwords; the constructor takes the new one first, so argument order
 * matters.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class UpdatePasswordRequest {
	public String newPassword;
	public String oldPassword;

	public UpdatePasswordRequest(String newPassword, String oldPassword) {
		this.newPassword = newPassword;
		this.oldPassword = oldPassword;
	}
}
