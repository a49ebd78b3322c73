/*
 * Returns a single share URL string on top of the status fields.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class ShareURLResponse extends BackendAPIResponse {

	public String shareUrl;

}
