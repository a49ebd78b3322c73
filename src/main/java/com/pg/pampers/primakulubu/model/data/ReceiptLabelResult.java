/*
 * Label result built from JSON; a missing description becomes an empty string, and a missing or
 * non-numeric score becomes 0.0.
 */
package com.pg.pampers.primakulubu.model.data;

import org.json.JSONObject;

public class ReceiptLabelResult {
    public String description;
    public double score;

    public ReceiptLabelResult(JSONObject json) {
        this.description = json.optString("description", "");
        this.score = json.optDouble("score", 0.0);
    }
}
