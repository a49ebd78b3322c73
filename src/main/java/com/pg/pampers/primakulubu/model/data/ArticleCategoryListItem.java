/*
 * One article category, given as a numeric id paired with its name.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class ArticleCategoryListItem implements Serializable {

    public int articleCategoryId;

    public String articleCategoryName;
}
