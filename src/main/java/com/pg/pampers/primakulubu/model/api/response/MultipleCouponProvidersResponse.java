/*
 * Returns a title together with an array of CouponProvider entries.
 */
package com.pg.pampers.primakulubu.model.api.response;

import com.pg.pampers.primakulubu.model.data.CouponProvider;

public class MultipleCouponProvidersResponse extends BackendAPIResponse {

	public String title;
	public CouponProvider[] couponProviders;
}
