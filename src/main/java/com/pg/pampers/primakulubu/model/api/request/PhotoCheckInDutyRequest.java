/*
 * Location check-in that also carries a photo URL and a comment. The constructor passes the duty
 * id and coordinates up through CheckInDutyRequest to DutyRequest.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class PhotoCheckInDutyRequest extends CheckInDutyRequest {

    public String photoUrl;
    public String comment;

    public PhotoCheckInDutyRequest(String dutyId, double lat, double lng, String photoUrl, String comment) {
        super(dutyId, lat, lng);
        this.photoUrl = photoUrl;
        this.comment  = comment;
    }
}
