/*
 * Returns the user's history as a list of UserHistory entries.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.UserHistory;

import java.util.List;

public class UserHistoryResponse extends BackendAPIResponse {
	public List<UserHistory> histories;
}
