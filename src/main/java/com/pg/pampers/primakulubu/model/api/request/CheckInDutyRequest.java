/*
 * Duty request that adds a latitude and longitude to the duty id for a check-in.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class CheckInDutyRequest extends DutyRequest {

    public double lat;
    public double lng;

    public CheckInDutyRequest(String dutyId, double lat, double lng) {
        super(dutyId);
        this.lat = lat;
        this.lng = lng;
    }

}
