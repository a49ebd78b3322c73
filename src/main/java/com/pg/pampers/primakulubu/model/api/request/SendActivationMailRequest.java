/*
 * Pairs a user id with the email address that an activation mail should go to.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class SendActivationMailRequest {

	public String userId;
	public String email;

	public SendActivationMailRequest(String userId, String email) {
		this.userId = userId;
		this.email = email;
	}
}
