/*
 * Pairs a bannerImage string with a Datum read from the eventData key; the field and accessors for
 * that Datum are named data, and it stays null when the key is absent.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityBanner {

    @SerializedName("bannerImage")
    @Expose
    private String bannerImage;
    @SerializedName("eventData")
    @Expose
    private Datum data=null;

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public Datum getData() {
        return data;
    }

    public void setData(Datum data) {
        this.data = data;
    }
}
