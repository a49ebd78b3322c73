/*
 * Request body updating an existing breast feeding record, found by entity id, with a new date and
 * new left and right durations.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class EditBreastFeedingRequest {

    public String entityId;
    public long date;
    public int leftBreastDuration;
    public int rightBreastDuration;

    public EditBreastFeedingRequest(String entityId, long date, int leftBreastDuration, int rightBreastDuration) {
        this.entityId            = entityId;
        this.date                = date;
        this.leftBreastDuration  = leftBreastDuration;
        this.rightBreastDuration = rightBreastDuration;
    }
}
