/*
 * Carries one JSON response made of several lists: cities, categories, facilities, mobileDp,
 * webDp, stall, venue and event types, and stall price ranges. Alongside them sit a forceUpdate
 * number and the group id, name and last-update text. Every getter returns the stored list itself,
 * not a copy, so changes made through it alter this object. A list whose key is missing stays
 * null.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * cities is the only list of objects (City); every other list holds plain strings.
     */
    @SerializedName("cities")
    @Expose
    private List<City> cities = null;
    @SerializedName("categories")
    @Expose
    private List<String> categories = null;
    @SerializedName("facilities")
    @Expose
    private List<String> facilities = null;
    @SerializedName("mobileDp")
    @Expose
    private List<String> mobileDp = null;
    @SerializedName("webDp")
    @Expose
    private List<String> webDp = null;
    @SerializedName("stallType")
    @Expose
    private List<String> stallType = null;
    @SerializedName("venueType")
    @Expose
    private List<String> venueType = null;
    @SerializedName("eventType")
    @Expose
    private List<String> eventType = null;

    /**
     * forceUpdate is a boxed Integer, so it is null when the key is missing, and unboxing it then
     * throws NullPointerException.
     */
    @SerializedName("forceUpdate")
    @Expose
    private Integer forceUpdate;
    @SerializedName("groupid")
    @Expose
    private Integer groupid;
    /**
     * The JSON key is groupname, but the field and accessors use group_name.
     */
    @SerializedName("groupname")
    @Expose
    private String group_name;
    /**
     * Held as raw text; the Gson Date adapters in this package act on Date fields, not String
     * ones.
     */
    @SerializedName("group_last_updated")
    @Expose
    private String group_last_updated;


    /**
     * Unlike the lists above it has no "= null" initializer, which changes nothing because
     * reference fields already default to null.
     */
    @SerializedName("stall_price_ranges")
    @Expose
    private List<String> stallPriceRange;

    public String getGroup_last_updated() {
        return group_last_updated;
    }

    public void setGroup_last_updated(String group_last_updated) {
        this.group_last_updated = group_last_updated;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<String> getStallPriceRange() {
        return stallPriceRange;
    }

    public void setStallPriceRange(List<String> stallPriceRange) {
        this.stallPriceRange = stallPriceRange;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public Integer getGroupid() {
        return groupid;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public void setForceUpdate(Integer forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<String> facilities) {
        this.facilities = facilities;
    }

    public List<String> getMobileDp() {
        return mobileDp;
    }

    public void setMobileDp(List<String> mobileDp) {
        this.mobileDp = mobileDp;
    }

    public List<String> getWebDp() {
        return webDp;
    }

    public void setWebDp(List<String> webDp) {
        this.webDp = webDp;
    }

    public List<String> getStallType() {
        return stallType;
    }

    public void setStallType(List<String> stallType) {
        this.stallType = stallType;
    }

    public List<String> getVenueType() {
        return venueType;
    }

    public void setVenueType(List<String> venueType) {
        this.venueType = venueType;
    }

    public List<String> getEventType() {
        return eventType;
    }

    public void setEventType(List<String> eventType) {
        this.eventType = eventType;
    }

}
