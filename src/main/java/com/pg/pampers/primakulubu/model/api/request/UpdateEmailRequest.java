/*
 * Holds only the new email address; this payload has no field for the current one.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class UpdateEmailRequest {
	public String newEmail;

	public UpdateEmailRequest(String newEmail) {
		this.newEmail = newEmail;
	}
}
