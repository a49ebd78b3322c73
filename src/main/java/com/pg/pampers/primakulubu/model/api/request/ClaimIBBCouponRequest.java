/*
 * Request body carrying the phone number used to claim a coupon.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class ClaimIBBCouponRequest {

    public String phoneNumber;

    public ClaimIBBCouponRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
