package com.pg.pampers.primakulubu.model.data;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.HashMap;

@IgnoreExtraProperties
public class UserHistory implements Serializable {

    /**
     * These initial values remain for any key the stored record does not provide.
     */
    public Integer message_id = -1;
    public String type = "default";
    public String title;
    public String message;
    public String imageUrl;
    public long date = 0;
	public Boolean is_read = false;
	public int point_delta = 0;
	public String gift_code = "";
	public String url = "";
	public String url_action_text = "";
    public String shipment_tracking_number = "";
    public String shipment_tracking_url = "";

	public HashMap<String, String> photos;

    public HashMap<String, Object> message_parameters;

    /**
     * type must be non-null, because parse calls equals on it. The result may be null.
     */
    public Type getType() {
        return Type.parse(type);
    }

    public enum Type {

        DEFAULT,
        RECEIPT_VERIFICATION,
        PHOTO_CONTEST,
        GIFT,
        URL_REDIRECT,
        SHIPMENT_TRACK;

        /**
         * Matching is exact and case-sensitive. Only the five strings below are mapped, and any
         * other string yields null.
         */
        public static Type parse(String type) {
            if (type.equals("default")) {
                return DEFAULT;
            }

            if (type.equals("photo_contest")) {
                return PHOTO_CONTEST;
            }

            if (type.equals("gift")) {
                return GIFT;
            }

            if (type.equals("url_redirect")) {
                return URL_REDIRECT;
            }

            if (type.equals("shipment_track")) {
                return SHIPMENT_TRACK;
            }

            return null;
        }
    }
}
