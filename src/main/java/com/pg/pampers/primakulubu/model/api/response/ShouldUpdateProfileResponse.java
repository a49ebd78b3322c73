/*
 * Returns one userDataUpdated flag alongside the common status fields.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class ShouldUpdateProfileResponse extends BackendAPIResponse {


	public boolean userDataUpdated;
}
