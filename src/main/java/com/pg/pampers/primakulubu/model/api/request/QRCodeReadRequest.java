/*
 * Session-start body for a scanned QR code, carrying the code and a category. Gson writes the
 * category STANDART as "standart" and APPEND_NURSE as "append_nurse", per the SerializedName
 * annotations.
 */
package com.pg.pampers.primakulubu.model.api.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class QRCodeReadRequest extends StartSessionRequest {
    public enum Type {
        @SerializedName("standart") STANDART,
        @SerializedName("append_nurse") APPEND_NURSE
    }

    public String code;
    public Type category;

    public QRCodeReadRequest(Context context, String code, Type category) {
        super(context);
        this.code = code;
        this.category = category;
    }
}
