/*
 * Orders articles by article id ascending, parsed as integers, so "9" sorts before "10"; a
 * non-numeric id throws NumberFormatException.
 */
package com.pg.pampers.primakulubu.helper.comparator;

import com.pg.pampers.primakulubu.model.data.Article;

import java.util.Comparator;

public class ArticleComparator implements Comparator<Article> {
    @Override
    public int compare(Article o1, Article o2) {
        return Integer.compare(Integer.parseInt(o1.articleDetail.articleId), Integer.parseInt(o2.articleDetail.articleId));
    }
}
