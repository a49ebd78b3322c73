/*
 * Request body recording one sleep period for a baby, given by start and end time values.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class AddBabySleepingInfoRequest {
    public String babyId;
    public long startTime;
    public long endTime;

    public AddBabySleepingInfoRequest(String babyId, long startTime, long endTime) {
        this.babyId = babyId;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
