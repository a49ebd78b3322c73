/*
 * Duty request adding the URL of the photo submitted for a contest.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class PhotoContestDutyRequest extends DutyRequest {

    public String photoUrl;

    public PhotoContestDutyRequest(String dutyId, String photoUrl) {
        super(dutyId);
        this.photoUrl = photoUrl;
    }
}
