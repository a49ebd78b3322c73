/*
 * Returns a single DutyListItem, under the singular field name dutyItem.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.DutyListItem;

public class HomepageReceiptResponse extends BackendAPIResponse {

	public DutyListItem dutyItem;
}
