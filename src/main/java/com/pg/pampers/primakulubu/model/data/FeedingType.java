/*
 * Feeding methods, parsed from stored strings and turned into localized labels through Android
 * string resources.
 */
package com.pg.pampers.primakulubu.model.data;

import android.content.Context;

import com.pg.pampers.primakulubu.R;

public enum FeedingType {

    Breast, Bottle, Solid;

    /**
     * Exact, case-sensitive match on "breast", "bottle" or "solid"; any other string gives null,
     * and a null str throws.
     */
    public static FeedingType parse(String str) {
        if (str.equals("breast")) {
            return Breast;
        } else if (str.equals("bottle")) {
            return Bottle;
        } else if (str.equals("solid")) {
            return Solid;
        }
        return null;
    }

    public String getText(Context context) {
        if (this == Breast) {
            return context.getString(R.string.breast_feeding);
        } else if (this == Bottle) {
            return context.getString(R.string.bottle);
        } else if (this == Solid) {
            return context.getString(R.string.solid_food);
        }
        return "";
    }
}
