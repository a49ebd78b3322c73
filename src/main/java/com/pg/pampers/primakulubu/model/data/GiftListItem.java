/*
 * Serializable gift summary with a title, an image, points, type strings and a like count; giftId
 * is boxed and may be null.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class GiftListItem implements Serializable {

    public static final String INTENT_KEY = "gift";

    public Integer giftId;
    public String giftTitle;
    public String giftImage;
    public int order;
    public int point;
    public String giftItemType;
    public String giftItemTypeForDisplay;
    public String giftType;

    public int likeCount;

}
