/*
 * Returns DutyListItem entries under dutyListItems, not dutyItems as in DutiesResponse.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.DutyListItem;

import java.util.List;

public class GetDutyListResponse extends BackendAPIResponse {
	public List<DutyListItem> dutyListItems;
}
