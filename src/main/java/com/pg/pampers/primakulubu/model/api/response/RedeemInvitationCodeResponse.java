/*
 * Reports an invitation code redemption through messageForUser alone.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class RedeemInvitationCodeResponse extends BackendAPIResponse {

	public String messageForUser;
}
