/*
 * Returns a single DutyItem rather than a DutyListItem.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.DutyItem;

public class GetDutyResponse extends BackendAPIResponse {
	public DutyItem dutyItem;
}
