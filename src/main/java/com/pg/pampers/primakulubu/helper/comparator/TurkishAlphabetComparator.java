/*
 * Compares plain strings by delegating to Utils.compareWithTurkishAlphabet, for sorting in Turkish
 * alphabet order.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.helper.Utils;

import java.util.Comparator;

public class TurkishAlphabetComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        return Utils.compareWithTurkishAlphabet(lhs, rhs);
    }
}
