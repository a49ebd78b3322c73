/*
 * Serializable pair of an image URL and a content string.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class EarnPointTextItem implements Serializable {
    public String imageUrl;
    public String content;
}
