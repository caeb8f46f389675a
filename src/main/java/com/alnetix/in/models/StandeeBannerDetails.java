/*
 * Holds a description and a cost, both set only through setters and mapped to the JSON keys
 * description and cost. The cost is text, not a number, and the class is Serializable.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StandeeBannerDetails implements Serializable {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("cost")
    @Expose
    private String cost;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
