/*
 * Returns one GiftItem, a different type from the GiftListItem used in lists.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.GiftItem;

public class GetGiftResponse extends BackendAPIResponse {
	public GiftItem giftItem;
}
