/*
 * Says whether a receipt may be sent, with a user message and a maxReceiptCount.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class CanSendReceiptResponse extends BackendAPIResponse {
	public boolean canSendReceipt;
	public String messageForUser;
	public int maxReceiptCount;
}
