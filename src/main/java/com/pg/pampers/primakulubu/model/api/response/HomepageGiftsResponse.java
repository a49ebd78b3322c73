/*
 * Has the same giftItems list of GiftListItem as GetGiftsListResponse.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.GiftListItem;

import java.util.List;

public class HomepageGiftsResponse extends BackendAPIResponse {

	public List<GiftListItem> giftItems;
}
