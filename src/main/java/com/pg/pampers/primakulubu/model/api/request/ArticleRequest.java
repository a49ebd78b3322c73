/*
 * Request body naming a single article by its id.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class ArticleRequest {

    public String articleId;

    public ArticleRequest(String articleId) {
        this.articleId = articleId;
    }
}
