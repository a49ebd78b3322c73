/*
 * Has no constructor, so callers assign fields directly; birthdate is a boxed Long and stays null
 * when unset.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class UpdateBabyRequest {
    public String babyId;
    public String name;
    public Long birthdate;
    public String gender;
}
