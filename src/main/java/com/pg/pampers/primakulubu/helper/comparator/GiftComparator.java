/*
 * Orders gifts by their order value ascending, lowest first.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.model.data.Gift;

import java.util.Comparator;

public class GiftComparator implements Comparator<Gift> {
    @Override
    public int compare(Gift o1, Gift o2) {
        return Long.compare(o1.order, o2.order);
    }
}
