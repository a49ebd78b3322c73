/*
 * Sorts any element that can supply a string, by passing each element's comparable string to
 * Utils.compareWithTurkishAlphabet. Elements opt in by implementing the nested Provider interface.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.helper.Utils;

import java.util.Comparator;

public class GenericTurkishAlphabetComparator<T extends GenericTurkishAlphabetComparator.Provider> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        return Utils.compareWithTurkishAlphabet(o1.getComparableString(), o2.getComparableString());
    }

    public interface Provider {
        String getComparableString();
    }
}
