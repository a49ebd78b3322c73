/*
 * Returns diary entries as a BabyDiaryItem array on top of the common status fields.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

public class BabyDiaryItemsResponse extends BackendAPIResponse {
	public BabyDiaryItem[] items;
}
