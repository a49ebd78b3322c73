/*
 * A user history record mapped from Firebase, whose text comes from a Message that LocalCache
 * finds by message_id. getMessage loads that message on its first call and fills in
 * formattedMessage, substituting message_parameters when present. The type string maps to the
 * nested Type enum.
 */
package com.pg.pampers.primakulubu.model.data;

import com.google.firebase.database.IgnoreExtraProperties;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.helper.Utils;

import java.io.Serializable;
import java.util.HashMap;

@IgnoreExtraProperties
public class HistoryEntity implements Serializable {

    public static final String FIREBASE_PATH = "userHistories";

    public String id = "";
    public String type = "default";
    public int message_id = -1;
    public long date = 0;
    public HashMap<String, Object> message_parameters;
    public int point_delta = 0;
    public HashMap<String, String> photos;
    public boolean is_read = false;
    private Message message;

    public String url;
    public String url_action_text;

    public String shipment_tracking_url;
    public String shipment_tracking_number;

    public String gift_code;

    /**
     * Sets formattedMessage on the object that LocalCache returns; when there are no parameters,
     * the raw text is used unchanged.
     */
    private void createMessageFromId() {
        message = LocalCache.get().getMessage(message_id);
        if (message != null) {
            if(message_parameters != null) {
                message.formattedMessage = Utils.formatParametricMessage(this.message.message, message_parameters);
            } else {
                message.formattedMessage = this.message.message;
            }

        }
    }

    /**
     * If the cache has no message for message_id, message stays null, and the lookup runs again on
     * each later call.
     */
    public Message getMessage() {
        if (message == null) {
            createMessageFromId();
        }
        return message;
    }

    public enum Type {
        DEFAULT, RECEIPT_VERIFICATION, PHOTO_CONTEST, GIFT, URL_REDIRECT, SHIPMENT_TRACK;

        /**
         * Exact, case-sensitive match; any string not listed returns null, and a null type throws
         * NullPointerException.
         */
        public static Type parse(String type) {
            if (type.equals("default")) {
                return DEFAULT;
            } else if (type.equals("photo_contest")) {
                return PHOTO_CONTEST;
            } else if (type.equals("gift")) {
                return GIFT;
            } else if (type.equals("url_redirect")) {
                return URL_REDIRECT;
            } else if (type.equals("shipment_track")) {
                return SHIPMENT_TRACK;
            }

            return null;
        }
    }

    public Type getType() {
        return Type.parse(type);
    }
}
