/*
 * Orders content categories by their order field ascending, so a category with order 1 comes
 * before one with order 2.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.model.data.ContentCategory;

import java.util.Comparator;

public class ContentCategoryComparator implements Comparator<ContentCategory> {

    @Override
    public int compare(ContentCategory lhs, ContentCategory rhs) {
        return Integer.compare(lhs.order, rhs.order);
    }
}
