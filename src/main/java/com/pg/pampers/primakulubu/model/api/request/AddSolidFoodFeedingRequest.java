/*
 * Request body recording which solid food a baby was given at a given date.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class AddSolidFoodFeedingRequest {

    public String babyId;
    public String food;
    public long date;

    public AddSolidFoodFeedingRequest(String babyId, String food, long date) {
        this.babyId = babyId;
        this.food   = food;
        this.date   = date;
    }
}
