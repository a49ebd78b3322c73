/*
 * Serializable holder for a list of article category items, each an id and a name.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;
import java.util.List;

public class ArticleCategories implements Serializable {

    public List<ArticleCategoryListItem> articleCategoryList;

}
