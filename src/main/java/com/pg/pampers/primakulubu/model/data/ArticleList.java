/*
 * Serializable wrapper whose articleListItems field holds a single ArticleListItem.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class ArticleList implements Serializable {

    public ArticleListItem articleListItems;
}
