/*
 * Common base of every response class here except FirebaseAPIResponse: a success flag, one error
 * message for the user and one for debugging.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class BackendAPIResponse {
	public boolean success;
	public String errorMessageForUser;
	public String errorMessageForDebug;

}
