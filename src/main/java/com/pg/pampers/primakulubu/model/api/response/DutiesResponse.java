/*
 * Returns DutyListItem entries in dutyItems; GetDutyListResponse uses dutyListItems for the same
 * type.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.DutyListItem;

import java.util.List;

public class DutiesResponse extends BackendAPIResponse {

	public List<DutyListItem> dutyItems;
}
