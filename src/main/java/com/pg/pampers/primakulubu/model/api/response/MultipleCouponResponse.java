/*
 * Returns one coupon code together with the name of its provider.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class MultipleCouponResponse extends BackendAPIResponse {
	public String providerName;
	public String couponCode;

}
