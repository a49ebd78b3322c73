package com.pg.pampers.primakulubu.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads and writes these as "unknown", "male" and "female", the strings the single-baby
 * requests send; getCode returns the same string.
 */
public enum BabyGender {
    @SerializedName("unknown")
    Unknown("unknown"),

    @SerializedName("male")
    Male("male"),

    @SerializedName("female")
    Female("female");

    private final String code;

    BabyGender(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
