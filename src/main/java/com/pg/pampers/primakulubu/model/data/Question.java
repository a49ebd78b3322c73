/*
 * A question mapped from Firebase, with path constants for shared questions, per-user entries and
 * per-user id lists. Choice texts, images and tags are kept in string maps. getDmpTagsString joins
 * the tag keys with commas, and equality rests on id.
 */
package com.pg.pampers.primakulubu.model.data;

import com.google.common.base.Joiner;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.HashMap;

@IgnoreExtraProperties
public class Question implements Serializable {

    public static final String FIREBASE_PATH_COMMON = "questions";
    public static final String FIREBASE_PATH_USER = "userQuestions";
    public static final String ID_LIST_FIREBASE_PATH = "userQuestionIds";

    public String id;
    public long order;
    public String title;
    public long reward;
    public String type;
    public HashMap<String, Boolean> dmp_tags = new HashMap<>();
    public HashMap<String, String> choice_dmp_tags = new HashMap<>();
    public HashMap<String, String> choices_text;
    public HashMap<String, String> choices_image;

    public String getDmpTagsString() {
        return Joiner.on(",").join(dmp_tags.keySet());
    }

    /**
     * The other question's id must be non-null, or equals throws.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof Question) {
            Question other = (Question) o;
            return other.id.equals(this.id);
        }
        return false;
    }
}
