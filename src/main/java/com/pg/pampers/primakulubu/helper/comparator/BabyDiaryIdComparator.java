/*
 * Orders diary items by numeric id descending: ids 3 and 7 give 7 - 3 = 4, so 7 sorts first. A
 * non-numeric id throws NumberFormatException.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

import java.util.Comparator;

public class BabyDiaryIdComparator implements Comparator<BabyDiaryItem> {
    @Override
    public int compare(BabyDiaryItem lhs, BabyDiaryItem rhs) {
        return Integer.parseInt(rhs.id) - Integer.parseInt(lhs.id);
    }
}
