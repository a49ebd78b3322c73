/*
 * Has the same dutyItems list of DutyListItem as DutiesResponse.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.DutyListItem;

import java.util.List;

public class VideoDutiesResponse extends BackendAPIResponse {
	public List<DutyListItem> dutyItems;

}
