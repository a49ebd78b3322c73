/*
 * Serializable full article with a title, an id, body text, and image URLs for its photo and brand
 * logo.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class ArticleDetail implements Serializable {

    public String title;

    public String articleId;

    public String contentText;

    public String photoUrl;

    public String brandLogoUrl;
}
