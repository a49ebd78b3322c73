/*
 * Serializable content block with ids, an order, texts, a button colour, an image, point text and
 * a redirect link; the boxed hasPoint may be null.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class BodyItems implements Serializable {

    public int bodyItemId;

    public int order;

    public String bodyItemType;

    public String bodyTitle;

    public String bodySubTitle;

    public String bodyButtonColor;

    public String bodyImage;

    public String point;

    public Boolean hasPoint;

    public String redirectLink;
}
