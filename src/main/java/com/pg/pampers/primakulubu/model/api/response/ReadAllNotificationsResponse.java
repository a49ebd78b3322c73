/*
 * Has the same boxed Integer count field as NotificationNumberResponse.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class ReadAllNotificationsResponse extends BackendAPIResponse {

	public Integer count;
}
