/*
 * Gender values that Gson reads and writes as the lowercase strings set by SerializedName.
 */
package com.pg.pampers.primakulubu.model.data;

import com.google.gson.annotations.SerializedName;

public enum  Gender {
    @SerializedName("male")
    Male,

    @SerializedName("female")
    Female,

    @SerializedName("other")
    Other;
}
