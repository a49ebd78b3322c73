package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class DutyListItem implements Serializable {

    public static String INTENT_KEY = "duty";

    /**
     * Defaults to 0 rather than null, so equals works on items built without an id.
     */
    public Integer dutyId = 0;
    public Integer order;
    public String type;
    public String title;
    public String description;
    public String timeDescription;
    public String buttonText;
    public String buttonColor;
    public Integer reward;
    public String bonus_reward = "";
    public Boolean is_featured;
    public Boolean hasPoint;
    public Integer like_count;
    public Boolean isNew;
    public String image_url;
    public String brand_logo_url;

    @Override
    public boolean equals(Object o) {
        if(o instanceof DutyListItem) {
            DutyListItem other = (DutyListItem) o;
            return other.dutyId.equals(this.dutyId);
        }
        return false;
    }
}
