/*
 * One diary entry, stored as raw strings and numbers. getType and getFeedingType turn the type and
 * feedingType strings into enums through their parse methods on each call. The nested enum maps
 * its four kinds to numeric ids and, through Android string resources, to localized labels. Two
 * entries are equal when their ids match.
 */
package com.pg.pampers.primakulubu.model.data;

import android.content.Context;

import com.google.firebase.database.IgnoreExtraProperties;
import com.pg.pampers.primakulubu.R;

import java.io.Serializable;

@IgnoreExtraProperties
public class BabyDiaryItem implements Serializable {

    public String id;
    public long date;
    public String type;

    public String feedingType;

    public int bottleFeedingAmount;

    public int leftBreastDuration;
    public int rightBreastDuration;
    public String solidFood;

    public String dailyNote;

    public String dailyNotePhotoUrl;

    public int babyWeight;
    public int babyLength;

    public long sleepStart;
    public long sleepEnd;

    /**
     * Parses again on every call: a null type string throws NullPointerException, and an unknown
     * one yields null.
     */
    public BabyDiaryItemType getType() {
        return BabyDiaryItemType.parse(type);
    }

    public FeedingType getFeedingType() {
        return FeedingType.parse(feedingType);
    }

    public enum BabyDiaryItemType {

        Feeding(0), Body(1), Sleep(2), DailyNote(3);

        public int id;

        BabyDiaryItemType(int id) {
            this.id = id;
        }

        /**
         * The match is exact and case-sensitive, so "Feeding" or "feeding " returns null, and a
         * null str throws NullPointerException because equals is called on it.
         */
        public static BabyDiaryItemType parse(String str) {
            if (str.equals("feeding")) {
                return Feeding;
            } else if (str.equals("sleep")) {
                return Sleep;
            } else if (str.equals("body")) {
                return Body;
            } else if (str.equals("dailyNote")) {
                return DailyNote;
            }
            return null;
        }

        public CharSequence getText(Context context) {
            if (this == Feeding) {
                return context.getText(R.string.feeding);
            } else if (this == Sleep) {
                return context.getText(R.string.sleeping);
            } else if (this == DailyNote) {
                return context.getText(R.string.daily_note);
            } else if (this == Body) {
                return context.getText(R.string.height_n_weight);
            } else {
                return "";
            }
        }
    }

    /**
     * Equality rests on id alone; the other item's id must be non-null, or equals throws.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BabyDiaryItem) {
            return ((BabyDiaryItem) o).id.equals(this.id);
        }
        return false;
    }

}
