/*
 * Serializable header block with ids, a type, an order, a source id, texts, a button title and
 * colour, an image and a redirect link.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class HeaderItems implements Serializable {

    public int headerItemId;

    public String headerItemType;

    public int order;

    public int sourceId;

    public String headerTitle;

    public String headerSubTitle;

    public String headerButtonColor;

    public String headerButtonTitle;

    public String headerImage;

    public String redirectLink;
}
