/*
 * Serializable summary of one article with a title, an id, an age range, a gender, a short
 * description, a like count, a new flag and two image URLs.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class ArticleListItem implements Serializable {

    public String title;
    public String ageRange;
    public String articleId;
    public int likeCount;
    public boolean isNew;

    public String brandLogoUrl;

    public String photoUrl;

    public String gender;

    public String shortDescription;

}
