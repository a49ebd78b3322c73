/*
 * Request body replacing the date and food of an existing solid food record, found by entity id.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class EditSolidFoodFeedingRequest {

    public String entityId;
    public long date;
    public String food;

    public EditSolidFoodFeedingRequest(String entityId, long date, String food) {
        this.entityId = entityId;
        this.date     = date;
        this.food     = food;
    }
}
