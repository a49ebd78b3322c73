/*
 * Returns a list of HomepageContent items plus a babyCategory string alongside them.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.HomepageContent;

import java.util.List;

public class HompageContentResponse extends BackendAPIResponse {
	public List<HomepageContent> contentItems;
	public String babyCategory;
}
