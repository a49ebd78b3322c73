/*
 * Serializable gift record with display type text; giftId and created_at are boxed and may be
 * null, while order and price default to zero.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class GiftItem implements Serializable {

    public Integer giftId;
    public String title;
    public String description;
    public int order;
    public int price;
    public String giftItemTypeForDisplay;
    public String type;
    public String short_description;
    public String brand_logo_url;
    public String image_url;
    public String action_text;
    public Long created_at;

}
