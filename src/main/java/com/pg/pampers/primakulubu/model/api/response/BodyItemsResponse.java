/*
 * Returns a list of BodyItems, held in a field named headerItems.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.BodyItems;

import java.util.List;

public class BodyItemsResponse extends BackendAPIResponse {
    public List<BodyItems> headerItems;
}
