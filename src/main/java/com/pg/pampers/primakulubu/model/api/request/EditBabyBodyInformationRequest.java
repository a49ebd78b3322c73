/*
 * Request body updating an existing length and weight record, addressed by entity id rather than
 * baby id.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class EditBabyBodyInformationRequest {

    public String entityId;
    public long date;
    public int length;
    public int weight;

    public EditBabyBodyInformationRequest(String entityId, long date, int length, int weight) {
        this.entityId = entityId;
        this.date     = date;
        this.length   = length;
        this.weight   = weight;
    }
}
