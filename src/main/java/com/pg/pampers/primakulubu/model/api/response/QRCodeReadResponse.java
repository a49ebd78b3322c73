/*
 * Adds only a user-facing message to the common status fields.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class QRCodeReadResponse extends BackendAPIResponse {

	public String messageForUser;

}
