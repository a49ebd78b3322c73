/*
 * Returns a coupon code together with its accompanying coupon text.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class IBBCouponResponse extends BackendAPIResponse {
	public String couponCode;
	public String couponText;
}
