/*
 * Returns a UserDetail, a different type from the User in UserDetailResponse.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.UserDetail;

public class HomepageUserDetailResponse extends BackendAPIResponse {
	public UserDetail userDetail;

}
