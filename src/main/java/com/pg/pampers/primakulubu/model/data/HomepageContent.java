/*
 * Serializable homepage content card with a numeric id, an image, a title and a category name.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class HomepageContent implements Serializable {
    public int contentId;
    public String contentImage;
    public String contentTitle;
    public String contentCategoryName;
}
