/*
 * Describes a duty mapped from Firebase, with defaults on most fields so that missing keys still
 * leave usable values. checkIsNew sets is_new from values kept in Hawk storage: a first-session
 * flag, plus per-duty done keys or per-question seen keys. It therefore reflects those keys only
 * after they have been written. getDmpTagsString flattens the tag map, and both equality and
 * toString use id alone.
 */
package com.pg.pampers.primakulubu.model.data;

import com.google.common.base.Joiner;
import com.google.firebase.database.IgnoreExtraProperties;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@IgnoreExtraProperties
public class Duty implements Serializable {

    public static String FIREBASE_PATH_COMMON = "duties";
    public static String FIREBASE_PATH_USER = "userDuties";
    public static String INTENT_KEY = "duty";

    public String id = "";
    public long order;
    public String type = "";
    public String title = "";
    public String description = "";
    public String short_description = "";
    public String action_text = "";
    public String image_url = "";
    public String action_click_tracking_url;
    public int reward = 0;
    public String bonus_reward = "";
    public boolean is_featured = false;
    public HashMap<String, Boolean> dmp_tags = new HashMap<>();
    public String brand_logo_url = "";
    public String url_to_navigate;
    public String discount_redirect_url = "";
    public String venue_name = "";
    public String yt_video_id = "";
    public String vimeo_video_id;
    public String invite_friend_message = "";
    public String view_tracking_url;
    public boolean is_new = false;
    public List<String> question_ids;
    public String initial_camera = "front";
    public String receipt_scan_method = "default";
    public boolean receipt_detector_enabled = false;
    public double receipt_detector_threshold = 0.5;

    public String video_type = "youtube";
    public String vast_url;
    public boolean like_count_enabled = true;
    public int like_count;

    public VideoType getVideoType() {
        return VideoType.parse(video_type);
    }

    /**
     * Joins only the map's keys with commas, so a tag stored as false still appears. The order
     * follows HashMap iteration; for example, {a=true, b=false} gives "a,b" or "b,a".
     */
    public String getDmpTagsString() {
        return Joiner.on(",").join(dmp_tags.keySet());
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof Duty) {
            Duty other = (Duty) o;
            return other.id.equals(this.id);
        }
        return false;
    }

    /**
     * "first_session" is read with a default of true, so when no value is stored, is_new always
     * ends up false.
     */
    public void checkIsNew() {

        // A question duty is new when any id in question_ids lacks a true "question_seen_<id>"
        // entry. question_ids must be non-null, and an empty list gives false.
        if (type.equals("question")) {
            boolean anyNotSeenQuestion = false;

            for (String questionId : question_ids) {
                String questionSeenPrefKey = "question_seen_" + questionId;
                boolean isQuestionSeen = Hawk.get(questionSeenPrefKey, false);
                if (!isQuestionSeen) {
                    anyNotSeenQuestion = true;
                    break;
                }
            }

            boolean firstSession = Hawk.get("first_session", true);

            is_new = !firstSession && anyNotSeenQuestion;

        } else {
            // Any other duty is new unless "duty_<id>" is stored as true; for example, id "42"
            // checks the key "duty_42".
            boolean firstSession = Hawk.get("first_session", true);

            String dutyIsDoneKey =
                    new StringBuilder("duty_").append(id).toString();
            boolean isDutyAlreadyDone = Hawk.get(dutyIsDoneKey, false);

            is_new = !firstSession && !isDutyAlreadyDone;
        }

    }

    @Override
    public String toString() {
        return this.id;
    }
}
