/*
 * A city with its districts, read from Firebase; it supplies its name as the key that the
 * Turkish-alphabet comparator compares.
 */
package com.pg.pampers.primakulubu.model.data;

import com.google.firebase.database.IgnoreExtraProperties;
import com.pg.pampers.primakulubu.helper.comparator.GenericTurkishAlphabetComparator;

@IgnoreExtraProperties
public class City implements GenericTurkishAlphabetComparator.Provider {

    public String id;
    public String name;
    public String[] districts;

    @Override
    public String getComparableString() {
        return this.name;
    }
}
