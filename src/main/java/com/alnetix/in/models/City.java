/*
 * Holds a city name and the list of subscriptions offered for it, parsed from JSON.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Stays null, not empty, when the reply has no subscriptions key, so check before iterating.
     */
    @SerializedName("subscriptions")
    @Expose
    private List<Subscription> subscriptions = null;

    public String getName() {
        return name;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
