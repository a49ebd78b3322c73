/*
 * Request body for adding one baby, with gender as a plain string.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class AddBabyRequest {
    public String name;
    public Long birthdate;
    public String gender;
}
