/*
 * Reports a gift redemption through messageForUser plus the inherited status fields.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class RedeemGiftResponse extends BackendAPIResponse {

	public String messageForUser;
}
