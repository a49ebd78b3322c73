package com.pg.pampers.primakulubu.model.data;

import com.google.firebase.database.IgnoreExtraProperties;
import com.pg.pampers.primakulubu.helper.Utils;

import app.base.core.internal.TimeHelper;

import java.io.Serializable;
import java.util.List;

@IgnoreExtraProperties
public class User implements Serializable {

    public static final String FIREBASE_PATH = "users";
    public static final String ID_PREF_KEY = "userId";

    public String id = "";
    public String email = "";
    public String invitationCode;
    public String firstName = "";
    public String lastName = "";
    public String profilePhotoUrl = "";
    public UserType type;
    public boolean isActive = true;
    public String phoneNumber;
    public boolean notificationsEnabled = true;
    public boolean emailNotificationsEnabled = true;
    public boolean shouldAskMarketingAgreement;
    public boolean isBanned;
    public String banReason = "";
    public List<Baby> babies;
    public String address = "";
    public String province = "";
    public String district = "";
    public String postCode = "";
    public Gender gender;

    /**
     * Equality compares only id, so two User objects with different field values but the same id
     * are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof User && ((User)obj).id.equals(id);
    }

    public boolean hasPregnancyWeek() {
        return getPregnancyWeek() > -1;
    }

    /**
     * Returns the pregnancy week of the first baby, in list order, whose birthdate is still in the
     * future, or -1 when there is none. babies must be non-null because size() is called on it
     * directly.
     */
    public int getPregnancyWeek() {
        if (babies.size() == 0) {
            return -1;
        }

        long now = TimeHelper.getCurrentTimeMillis();
        for (Baby baby : babies) {
            if (baby.birthdate != null && now < baby.birthdate) {
                return Utils.getPregnancyWeek(baby.birthdate);
            }
        }

        return -1;
    }

    public boolean hasBabyAgeQuarter() {
        return getBabyAgeQuarter() > -1;
    }

    /**
     * The first baby whose birthdate has already passed decides the quarter. A birthdate exactly
     * equal to now matches neither this method nor getPregnancyWeek.
     */
    public int getBabyAgeQuarter() {
        if (babies.size() == 0) {
            return -1;
        }

        long now = TimeHelper.getCurrentTimeMillis();
        for (Baby baby : babies) {
            if (baby.birthdate != null && now > baby.birthdate) {
                return Utils.getBabyAgeQuarter(baby.birthdate);
            }
        }

        return -1;
    }

    /**
     * All four parts must be non-null and non-empty. The fields default to empty strings, so a new
     * User has no address.
     */
    public boolean hasAddress() {
        return address != null && !address.isEmpty() && district != null && !district.isEmpty() && province != null && !province.isEmpty() &&
                postCode != null && !postCode.isEmpty();
    }
}
