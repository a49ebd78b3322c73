/*
 * Returns a single discount coupon as a plain string.
 */
package com.pg.pampers.primakulubu.model.api.response;

public class DiscountCouponResponse extends BackendAPIResponse {
	public String discountCoupon;
}
