/*
 * Duty data held in boxed Integer, Boolean and Double fields, so values absent from the source
 * stay null instead of taking defaults. Only dmp_tags and is_new start initialized.
 * getDmpTagsString joins the tag keys with commas, getVideoType parses video_type, and equality
 * and toString rest on dutyId alone.
 */
package com.pg.pampers.primakulubu.model.data;

import com.google.common.base.Joiner;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@IgnoreExtraProperties
public class DutyItem implements Serializable {

    public static String INTENT_KEY = "duty";

    public String dutyId;
    public String action_text;
    public String bonus_reward;
    public String brand_logo_url;
    public String type;
    public String description;
    public String image_url;
    public Boolean is_featured;
    public String short_description;
    public String title;
    public String url_to_navigate;
    public Integer reward;
    public Integer order;
    public String discount_redirect_url;
    public String venue_name;
    public String yt_video_id;
    public String invite_friend_message;
    public String vast_url;
    public String vimeo_video_id;
    public String video_type;
    public HashMap<String, Boolean> dmp_tags = new HashMap<>();
    public boolean is_new = false;
    public String initial_camera;
    public List<String> question_ids;
    public String receipt_scan_method;
    public Boolean receipt_detector_enabled;
    public Double receipt_detector_threshold;
    public Boolean like_count_enabled;
    public Integer like_count;

    /**
     * video_type has no default here, so when it is unset, VideoType.parse receives null.
     */
    public VideoType getVideoType() {
        return VideoType.parse(video_type);
    }

    public String getDmpTagsString() {
        return Joiner.on(",").join(dmp_tags.keySet());
    }

    /**
     * Compares dutyId only; the other item's dutyId must be non-null, or equals throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof DutyItem) {
            DutyItem other = (DutyItem) o;
            return other.dutyId.equals(this.dutyId);
        }
        return false;
    }

    @Override
    public String toString() {
        return this.dutyId;
    }

}
