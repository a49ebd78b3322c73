/*
 * Request body updating the date and amount of an existing bottle feeding record, found by entity
 * id.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class EditBottleFeedingRequest {

    public String entityId;
    public long date;
    public int amount;

    public EditBottleFeedingRequest(String entityId, long date, int amount) {
        this.entityId = entityId;
        this.date     = date;
        this.amount   = amount;
    }
}
