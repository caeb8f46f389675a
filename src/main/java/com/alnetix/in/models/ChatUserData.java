/*
 * Maps one JSON record that links a vendor, an organizer and an event onto fields through Gson's
 * @SerializedName keys. Besides the ids it carries a favourite flag, categories, a request status,
 * a timestamp and both phone numbers. Every value is kept exactly as decoded, because the class
 * parses and validates nothing. Each getter or setter reads or replaces one field.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatUserData {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Vendor, organizer and event ids are strings while id is an Integer, so comparing them needs
     * a conversion first.
     */
    @SerializedName("vendorid")
    @Expose
    private String vendorid;
    @SerializedName("organizerid")
    @Expose
    private String organizerid;
    @SerializedName("eventid")
    @Expose
    private String eventid;
    @SerializedName("vendorname")
    @Expose
    private String vendername;
    @SerializedName("vendorimage")
    @Expose
    private String venderimg;
    /**
     * The favourite flag keeps the raw is_fav string rather than a boolean, so any check on it
     * must interpret that text.
     */
    @SerializedName("is_fav")
    @Expose
    private String isFav;
    /**
     * Stays null when the JSON has no categories key, so readers must handle null as well as an
     * empty list.
     */
    @SerializedName("categories")
    @Expose
    private List<String> categories = null;
    @SerializedName("reqstatus")
    @Expose
    private String reqstatus;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("vendor_phone")
    @Expose
    private String vendor_phone;
    @SerializedName("organizer_phone")
    @Expose
    private String organizer_phone;

    public String getOrganizer_phone() {
        return organizer_phone;
    }

    public void setOrganizer_phone(String organizer_phone) {
        this.organizer_phone = organizer_phone;
    }

    public String getVendor_phone() {
        return vendor_phone;
    }

    public void setVendor_phone(String vendor_phone) {
        this.vendor_phone = vendor_phone;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVendorid() {
        return vendorid;
    }

    public void setVendorid(String vendorid) {
        this.vendorid = vendorid;
    }

    public String getOrganizerid() {
        return organizerid;
    }

    public void setOrganizerid(String organizerid) {
        this.organizerid = organizerid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getVendername() {
        return vendername;
    }

    public void setVendername(String vendername) {
        this.vendername = vendername;
    }

    public String getVenderimg() {
        return venderimg;
    }

    public void setVenderimg(String venderimg) {
        this.venderimg = venderimg;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public String getReqstatus() {
        return reqstatus;
    }

    public void setReqstatus(String reqstatus) {
        this.reqstatus = reqstatus;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
