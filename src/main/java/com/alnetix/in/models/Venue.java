/*
 * Holds a venue address: id, two address lines, PIN code, city, latitude, longitude and venue
 * type, all as text. It is filled mainly through setters, and only the first line has a getter.
 * Because it is Serializable, Java serialization writes every field.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Venue implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("firstLine")
    @Expose
    private String firstLine;
    @SerializedName("secondLine")
    @Expose
    private String secondLine;
    @SerializedName("pinCode")
    @Expose
    private String pinCode;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Coordinates are kept as strings, so they must be parsed before any numeric use.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("venueType")
    @Expose
    private String venueType;

    /**
     * The id is a String here, unlike the Integer ids of ConvData and UserStuff.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setVenueType(String venueType) {
        this.venueType = venueType;
    }
}
