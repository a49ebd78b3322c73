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

    /**
     * The duty screens that draw at once in onCreate (check-in, photo, share post, IBB coupon) are
     * started, like every duty screen, with this item; they take their duty from it. The item's
     * button word is the duty's action text; without one the screens keep their layout's label.
     */
    public Duty toDuty() {
        Duty duty = new Duty();
        duty.id = dutyId.toString();
        duty.type = type;
        duty.title = title;
        duty.description = description;
        if (reward != null)
            duty.reward = reward;
        duty.bonus_reward = bonus_reward;
        if (buttonText != null)
            duty.action_text = buttonText;
        duty.image_url = image_url;
        duty.brand_logo_url = brand_logo_url;
        return duty;
    }

    public DutyItem toDutyItem() {
        DutyItem duty = new DutyItem();
        duty.dutyId = dutyId.toString();
        duty.type = type;
        duty.title = title;
        duty.description = description;
        duty.action_text = "";
        duty.reward = reward;
        duty.bonus_reward = bonus_reward;
        duty.image_url = image_url;
        duty.brand_logo_url = brand_logo_url;
        return duty;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof DutyListItem) {
            DutyListItem other = (DutyListItem) o;
            return other.dutyId.equals(this.dutyId);
        }
        return false;
    }
}
