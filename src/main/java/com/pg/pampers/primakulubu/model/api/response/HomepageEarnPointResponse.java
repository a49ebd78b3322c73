/*
 * Returns one EarnPointTextItem on top of the common status fields.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.EarnPointTextItem;

public class HomepageEarnPointResponse extends BackendAPIResponse {
	public EarnPointTextItem earnPointTextItem;

}
