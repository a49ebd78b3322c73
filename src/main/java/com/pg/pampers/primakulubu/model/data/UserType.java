package com.pg.pampers.primakulubu.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads and writes the SerializedName strings, so renaming a constant does not change the
 * stored form.
 */
public enum UserType {

    @SerializedName("normal") NORMAL,
    @SerializedName("hosa") HOSA,
    @SerializedName("nurse") NURSE
}
