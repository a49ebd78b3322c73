/*
 * Request body replacing the date and text of an existing daily note, found by entity id.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class EditDailyNoteRequest {

    public String entityId;
    public long date;
    public String note;

    public EditDailyNoteRequest(String entityId, long date, String note) {
        this.entityId = entityId;
        this.date     = date;
        this.note     = note;
    }
}
