/*
 * Orders sizes by their integer order field, ascending.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.model.data.PrimaSize;

import java.util.Comparator;

public class PrimaSizeComparator implements Comparator<PrimaSize> {

    @Override
    public int compare(PrimaSize o1, PrimaSize o2) {
        return Integer.compare(o1.order, o2.order);
    }
}
