/*
 * Request body replacing the start and end time of an existing sleep record, found by its entity
 * id.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class EditBabySleepingInfoRequest {
    public String entityId;
    public long startTime;
    public long endTime;

    public EditBabySleepingInfoRequest(String entityId, long startTime, long endTime) {
        this.entityId = entityId;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
