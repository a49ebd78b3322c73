/*
 * Request body naming a gift by its id.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class GiftRequest {

    public String giftId;

    public GiftRequest(String giftId) {
        this.giftId = giftId;
    }
}
