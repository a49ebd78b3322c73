/*
 * Serializable wrapper around a single ArticleDetail, which is itself Serializable.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class Article implements Serializable {

    public ArticleDetail articleDetail;
}
