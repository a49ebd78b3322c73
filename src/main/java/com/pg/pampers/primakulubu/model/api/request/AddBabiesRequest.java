/*
 * Request body wrapping a list of babies for a bulk add. Only name, birthdate and gender are
 * copied from each Baby into a BabyRequestObject, so other Baby fields are left out.
 */
package com.pg.pampers.primakulubu.model.api.request;

import com.pg.pampers.primakulubu.model.data.Baby;
import com.pg.pampers.primakulubu.model.data.BabyGender;

import java.util.ArrayList;
import java.util.List;

public class AddBabiesRequest {

    public List<BabyRequestObject> babies = new ArrayList<>();

    /**
     * Entries keep the input list's order; an empty list yields an empty babies list.
     */
    public AddBabiesRequest(ArrayList<Baby> babyList) {
        for (Baby baby : babyList) {
            babies.add(new BabyRequestObject(baby));
        }
    }

    public class BabyRequestObject {
        public String name;
        public Long birthdate;
        public BabyGender gender;

        public BabyRequestObject(Baby baby) {
            this.name = baby.name;
            this.birthdate = baby.birthdate;
            this.gender = baby.gender;
        }
    }
}
