/*
 * Carries one request record that links a vendor, an organizer and an event, along with display
 * details such as the event name, image, venue, stall price and times. Gson fills it from JSON
 * keys that mix styles (vendorid, vendor_phone, toTime), and the field and accessor names keep
 * those same spellings. Because it is Serializable, the whole record can be passed between
 * components, for example as an Intent extra.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String or an Integer, both Serializable, so Java serialization covers the whole
 * object.
 */
public class OtherChatData implements Serializable {

    /**
     * The field is an Integer rather than an int, so a missing or null "id" leaves it null instead
     * of 0, and unboxing that null into an int would throw.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("vendorid")
    @Expose
    private String vendorid;

    /**
     * The key uses snake_case while vendorid and organizerid do not, and the accessors follow the
     * field name, as in getVendor_phone.
     */
    @SerializedName("vendor_phone")
    @Expose
    private String vendor_phone;

    @SerializedName("organizer_phone")
    @Expose
    private String organizer_phone;

    @SerializedName("organizerid")
    @Expose
    private String organizerid;
    @SerializedName("eventid")
    @Expose
    private String eventid;
    /**
     * Kept as raw text; no set of allowed status values is checked here.
     */
    @SerializedName("reqstatus")
    @Expose
    private String reqstatus;
    /**
     * The timestamp stays a string and is never parsed into a date or number in this class.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * The field is a String, not a boolean, and Gson's string adapter reads a JSON true or 1 as
     * its text form, "true" or "1".
     */
    @SerializedName("is_fav")
    @Expose
    private String isFav;
    @SerializedName("eventname")
    @Expose
    private String eventname;

    @SerializedName("eventimage")
    @Expose
    private String eventimage;

    @SerializedName("venuename")
    @Expose
    private String venuename;

    /**
     * The price stays text, so any currency formatting in the JSON comes through unchanged.
     */
    @SerializedName("stallprice")
    @Expose
    private String stallprice;

    /**
     * These keys are camelCase, unlike most keys here, and the times are stored as received
     * without parsing.
     */
    @SerializedName("toTime")
    @Expose
    private String toTime;

    @SerializedName("fromTime")
    @Expose
    private String fromTime;

    public String getStallprice() {
        return stallprice;
    }

    public void setStallprice(String stallprice) {
        this.stallprice = stallprice;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getVenuename() {
        return venuename;
    }

    public void setVenuename(String venuename) {
        this.venuename = venuename;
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

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getEventimage() {
        return eventimage;
    }

    public void setEventimage(String eventimage) {
        this.eventimage = eventimage;
    }

    public String getVendor_phone() {
        return vendor_phone;
    }

    public void setVendor_phone(String vendor_phone) {
        this.vendor_phone = vendor_phone;
    }

    public String getOrganizer_phone() {
        return organizer_phone;
    }

    public void setOrganizer_phone(String organizer_phone) {
        this.organizer_phone = organizer_phone;
    }
}
