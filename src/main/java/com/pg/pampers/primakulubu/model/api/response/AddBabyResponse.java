/*
 * Returns the numeric babyId on top of the common status fields.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class AddBabyResponse extends BackendAPIResponse {
	public int babyId;
}
