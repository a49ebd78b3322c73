/*
 * Base request body naming a duty by id; subclasses add duty-specific fields.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class DutyRequest {

    public String dutyId;

    public DutyRequest(String dutyId) {
        this.dutyId = dutyId;
    }
}
