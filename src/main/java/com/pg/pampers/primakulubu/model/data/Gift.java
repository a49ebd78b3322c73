/*
 * A gift mapped from Firebase, with path constants for the shared list and for per-user entries,
 * plus an intent key. short_description and brand_logo_url default to empty strings, and
 * like_count_enabled defaults to true.
 */
package com.pg.pampers.primakulubu.model.data;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class Gift implements Serializable {

    public static final String FIREBASE_PATH_COMMON = "gifts";
    public static final String FIREBASE_PATH_USER = "userGifts";
    public static final String INTENT_KEY = "gift";

    public String id;
    public long order;
    public int price;
    public String type;
    public String title;
    public String description;
    public String short_description = "";
    public String brand_logo_url = "";
    public String action_text;
    public String image_url;
    public String view_tracking_url;
    public String action_click_tracking_url;
    public boolean like_count_enabled = true;
    public int like_count;

    /**
     * Equality uses id only; the other gift's id must be non-null, or equals throws.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof Gift) {
            Gift other = (Gift) o;
            return other.id.equals(this.id);
        }
        return false;
    }
}
