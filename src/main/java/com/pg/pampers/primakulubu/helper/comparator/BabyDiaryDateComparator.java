/*
 * Orders diary items by date descending, newest first, because rhs is compared against lhs.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

import java.util.Comparator;

public class BabyDiaryDateComparator implements Comparator<BabyDiaryItem> {

    @Override
    public int compare(BabyDiaryItem lhs, BabyDiaryItem rhs) {
        return Long.compare(rhs.date, lhs.date);
    }
}
