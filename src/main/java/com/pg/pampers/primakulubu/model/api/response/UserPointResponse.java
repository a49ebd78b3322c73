/*
 * Returns a point value as a primitive int.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class UserPointResponse extends BackendAPIResponse {
	public int point;
}
