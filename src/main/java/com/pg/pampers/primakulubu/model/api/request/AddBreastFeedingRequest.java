/*
 * Request body recording a breast feeding session for a baby at a given date, with separate
 * whole-number durations for the left and right side.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class AddBreastFeedingRequest {

    public String babyId;
    public long date;
    public int leftBreastDuration;
    public int rightBreastDuration;

    public AddBreastFeedingRequest(String babyId, long date, int leftBreastDuration, int rightBreastDuration) {
        this.babyId              = babyId;
        this.date                = date;
        this.leftBreastDuration  = leftBreastDuration;
        this.rightBreastDuration = rightBreastDuration;
    }
}
