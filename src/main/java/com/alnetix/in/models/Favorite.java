/*
 * Holds a mobile number, an event id and a favourite flag, mapped to the mobileNumber, eventID and
 * isFavorite JSON keys.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Favorite {
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;



    /**
     * Primitive fields mean a missing isFavorite or eventID key reads as false or 0 rather than
     * null.
     */
    @SerializedName("isFavorite")
    @Expose
    private boolean isFavorite;
    @SerializedName("eventID")
    @Expose
    private int eventID;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public int getEventID() {
        return eventID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
