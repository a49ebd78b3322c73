/*
 * Orders duty items by order ascending. Each order is narrowed with intValue before comparing, so
 * a null order throws.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.model.data.DutyListItem;

import java.util.Comparator;

public class DutyComparator implements Comparator<DutyListItem> {

    @Override
    public int compare(DutyListItem lhs, DutyListItem rhs) {
        return (Long.compare(lhs.order.intValue(), rhs.order.intValue()));
    }
}
