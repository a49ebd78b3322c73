/*
 * Request body naming the baby to delete by its id.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class DeleteBabyRequest {
    public String babyId;

    public DeleteBabyRequest(String babyId) {
        this.babyId = babyId;
    }
}
