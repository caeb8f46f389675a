/*
 * Holds a reply listing events as Datum items, plus a separate list of CityBanner items, with a
 * success flag, code and message. Each list stays null when its key is missing.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventList {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    /**
     * Read from the cityBanners key, independent of data, so either list may be present without
     * the other.
     */
    @SerializedName("cityBanners")
    @Expose
    private List<CityBanner> cityBanners = null;

    public Boolean getSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    public List<CityBanner> getCityBanners() {
        return cityBanners;
    }
}
