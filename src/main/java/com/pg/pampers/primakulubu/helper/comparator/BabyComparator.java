/*
 * Orders babies newest birthdate first; if either birthdate is null, the pair compares as equal.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.model.data.Baby;

import java.util.Comparator;

public class BabyComparator implements Comparator<Baby> {

    @Override
    public int compare(Baby o1, Baby o2) {
        if(o1.birthdate!=null&&o2.birthdate!=null){
            return Long.compare(o2.birthdate,o1.birthdate);
        }
        return 0;
    }
}
