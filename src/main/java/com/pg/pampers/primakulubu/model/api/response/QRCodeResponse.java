/*
 * Has the same single messageForUser field as QRCodeReadResponse.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class QRCodeResponse extends BackendAPIResponse {

	public String messageForUser;

}
