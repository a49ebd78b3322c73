/*
 * Orders history entries by date descending, so the most recent entry comes first.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.model.data.HistoryEntity;

import java.util.Comparator;

public class HistoryComparator implements Comparator<HistoryEntity> {
    @Override
    public int compare(HistoryEntity lhs, HistoryEntity rhs) {
        return Long.compare(rhs.date, lhs.date);
    }
}
