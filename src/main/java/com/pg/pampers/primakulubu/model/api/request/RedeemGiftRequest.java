/*
 * Request body for redeeming a gift. The gift id is set at construction; the phone and address
 * fields are filled afterwards.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class RedeemGiftRequest {
    public String giftId;

    public String phoneNumber;
    public String address;
    public String province;
    public String district;
    public String postalCode;

    public RedeemGiftRequest(String giftId) {
        this.giftId = giftId;
    }
}
