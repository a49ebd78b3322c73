/*
 * Returns HeaderItems in headerItems, the same field name that BodyItemsResponse uses for its
 * BodyItems.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.HeaderItems;

import java.util.List;

public class gethomepageHeaderItemsResponse extends BackendAPIResponse {
    public List<HeaderItems> headerItems;
}
