/*
 * Adds a stat string and a token to the common status fields.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class JanrainTokenResponse extends BackendAPIResponse {
	public String stat;
	public String token;
}
