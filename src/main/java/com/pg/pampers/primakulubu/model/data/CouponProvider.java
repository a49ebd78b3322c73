/*
 * Coupon provider built from a JSON object; a missing id or name key falls back to an empty
 * string.
 */
package com.pg.pampers.primakulubu.model.data;

import org.json.JSONObject;

public class CouponProvider {
    public String id;
    public String name;

    public CouponProvider(JSONObject json) {
        this.id = json.optString("id", "");
        this.name = json.optString("name", "");
    }
}
