/*
 * Duty request adding the URL of an uploaded receipt photo.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class ReceiptDutyRequest extends DutyRequest {

    public String photoUrl;

    public ReceiptDutyRequest(String dutyId, String photoUrl) {
        super(dutyId);
        this.photoUrl = photoUrl;
    }
}
