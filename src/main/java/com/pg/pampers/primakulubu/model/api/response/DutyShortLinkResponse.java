/*
 * Returns one short link string on top of the common status fields.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class DutyShortLinkResponse extends BackendAPIResponse {
	public String shortLink;
}
