/*
 * Returns gifts as GiftListItem entries, the same shape that HomepageGiftsResponse uses.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.GiftListItem;

import java.util.List;

public class GetGiftsListResponse extends BackendAPIResponse {

	public List<GiftListItem> giftItems;
}
