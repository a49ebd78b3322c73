/*
 * Returns the count as a boxed Integer, so unlike a primitive it can be null.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class NotificationNumberResponse extends BackendAPIResponse {

	public Integer count;
}
