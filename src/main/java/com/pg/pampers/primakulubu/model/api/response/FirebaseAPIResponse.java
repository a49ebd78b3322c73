/*
 * Pairs a success flag with a typed payload; unlike the other responses it does not extend
 * BackendAPIResponse.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class FirebaseAPIResponse<T> {

	public boolean success;
	public T data;

	public FirebaseAPIResponse(boolean success, T data) {
		this.success = success;
		this.data = data;
	}
}
