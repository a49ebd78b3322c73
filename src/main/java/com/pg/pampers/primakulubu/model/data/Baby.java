/*
 * Serializable baby profile; birthdate is a boxed Long, so it may be null.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class Baby implements Serializable {

    public String id;

    public String name;

    public BabyGender gender;

    public Long birthdate;

    public String photoUrl;
}
