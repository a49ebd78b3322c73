/*
 * Request body attaching a free-text note to a baby for a given date.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class AddDailyNoteRequest {

    public String babyId;
    public String note;
    public long date;

    public AddDailyNoteRequest(String babyId, String note, long date) {
        this.babyId = babyId;
        this.note   = note;
        this.date   = date;
    }
}
