/*
 * Serializable duty summary with button text, a button colour and a time description. reward,
 * hasPoint, is_featured and isNew are boxed and may be null, while order and like_count default to
 * zero.
 */
package com.pg.pampers.primakulubu.model.data;

import java.io.Serializable;

public class DutyItems implements Serializable {

    public String dutyId;
    public String title;
    public String description;
    public int order;
    public Integer reward;
    public String bonus_reward;
    public String type;
    public String buttonText;
    public String buttonColor;
    public Boolean hasPoint;
    public String timeDescription;
    public int like_count;
    public Boolean is_featured;
    public Boolean isNew;
    public String image_url;
    public String brand_logo_url;
}
