/*
 * Homepage gift summary with a title, an image, an order, a point value, type strings and a like
 * count.
 */
package com.pg.pampers.primakulubu.model.data;

public class HomepageGift {

    public int giftId;
    public String giftTitle;
    public String giftImage;
    public int order;
    public int point;
    public String giftItemType;
    public String giftItemTypeForDisplay;
    public String giftType;
    public int likeCount;

}
