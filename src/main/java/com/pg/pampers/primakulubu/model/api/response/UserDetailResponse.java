/*
 * Returns the full User object under the field user.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.User;

public class UserDetailResponse extends BackendAPIResponse {
	public User user;

}
