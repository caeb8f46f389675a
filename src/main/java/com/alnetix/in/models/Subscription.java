/*
 * Holds one subscription parsed from JSON: an amount and details, both text. Because the amount is
 * a String, any arithmetic needs it parsed first.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscription {

    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("details")
    @Expose
    private String details;

    public String getAmount() {
        return amount;
    }

    public String getDetails() {
        return details;
    }
}
