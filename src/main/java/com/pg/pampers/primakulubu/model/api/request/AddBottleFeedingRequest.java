/*
 * Request body recording a bottle feeding amount for a baby at a given date.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class AddBottleFeedingRequest {
    public String babyId;
    public long date;
    public int amount;

    public AddBottleFeedingRequest(String babyId, long date, int amount) {
        this.babyId = babyId;
        this.date   = date;
        this.amount = amount;
    }
}
