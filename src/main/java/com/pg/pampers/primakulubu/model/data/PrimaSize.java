/*
 * A size option mapped from Firebase, with a name and an order.
 */
package com.pg.pampers.primakulubu.model.data;

import androidx.annotation.Nullable;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PrimaSize {

    public String id;
    public String name;
    public int order;

    /**
     * Matches either another PrimaSize or a String equal to id. The match is one-way, since
     * String.equals never returns true for a PrimaSize.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if(o instanceof String) {
            return ((String) o).equals(this.id);
        } else if(o instanceof  PrimaSize) {
            return ((PrimaSize) o).id.equals(this.id);
        } else {
            return false;
        }
    }
}
