/*
 * Describes one stall offer: chair and table counts, a price per day and a price per event, the
 * stall type and model, and when it was last updated. Gson maps it from JSON, and it is
 * Serializable so it can be passed between components.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StallDetail implements Serializable {

    /**
     * Counts are held as text, so "4" is never turned into a number here.
     */
    @SerializedName("chairs")
    @Expose
    private String chairs;
    /**
     * Stored as received with no date parsing.
     */
    @SerializedName("lastUpdatedTime")
    @Expose
    private String lastUpdatedTime;
    @SerializedName("tables")
    @Expose
    private String tables;
    /**
     * Both pricing bases are kept side by side, and nothing in this class chooses between them or
     * checks that they agree.
     */
    @SerializedName("pricePerDay")
    @Expose
    private String pricePerDay;
    @SerializedName("pricePerEvent")
    @Expose
    private String pricePerEvent;
    /**
     * The stall type and model are free strings, and no list of allowed values is enforced.
     */
    @SerializedName("typeOfStall")
    @Expose
    private String typeOfStall;
    @SerializedName("stallModel")
    @Expose
    private String stallModel;


    public String getTypeOfStall() {
        return typeOfStall;
    }

    public void setTypeOfStall(String typeOfStall) {
        this.typeOfStall = typeOfStall;
    }

    public String getPricePerDay() {
        return pricePerDay;
    }

    public void setPricePerDay(String pricePerDay) {
        this.pricePerDay = pricePerDay;
    }

    public String getPricePerEvent() {
        return pricePerEvent;
    }

    public void setPricePerEvent(String pricePerEvent) {
        this.pricePerEvent = pricePerEvent;
    }


    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getTables() {
        return tables;
    }

    public void setTables(String tables) {
        this.tables = tables;
    }

    public String getChairs() {
        return chairs;
    }

    public void setChairs(String chairs) {
        this.chairs = chairs;
    }

    public String getStallModel() {
        return stallModel;
    }

    public void setStallModel(String stallModel) {
        this.stallModel = stallModel;
    }
}
