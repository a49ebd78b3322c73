/*
 * Request body adding a length and weight measurement for a baby at a given date, both as whole
 * numbers.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class AddBodyInformationRequest {

    public String babyId;
    public long date;
    public int length;
    public int weight;

    public AddBodyInformationRequest(String babyId, long date, int length, int weight) {
        this.babyId = babyId;
        this.date   = date;
        this.length = length;
        this.weight = weight;
    }
}
