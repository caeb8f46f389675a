/*
 * Describes one event record decoded by Gson: identifiers, contact numbers, city, name and times,
 * a Chat and a Venue, and stall counts with per-stall details. It also holds categories,
 * facilities, visitor and lead figures, approval and favourite flags, images, event and venue
 * types, a manager id and standee banner details. Most values, numbers included, are kept as the
 * strings the JSON sends, and nothing is parsed or checked here. Identity rests on eventID alone
 * through equals. Implementing Serializable lets a record go through Java serialization.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Datum implements Serializable {

    /**
     * The only field equals compares; as a boxed Integer it is null when the key is absent.
     */
    @SerializedName("eventID")
    @Expose
    private Integer eventID;
    @SerializedName("referenceID")
    @Expose
    private String referenceID;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("alternateMobileNumber")
    @Expose
    private String alternateMobileNumber;
    @SerializedName("eventName")
    @Expose
    private String eventName;
    /**
     * Times are raw strings; the package's Gson Date adapters only act on Date fields, so no
     * format is enforced here.
     */
    @SerializedName("fromTime")
    @Expose
    private String fromTime;
    @SerializedName("toTime")
    @Expose
    private String toTime;

    /**
     * chat and venue are decoded from nested JSON objects and are null when those keys are absent.
     */
    @SerializedName("chat")
    @Expose
    private Chat chat;

    @SerializedName("venue")
    @Expose
    private Venue venue;
    /**
     * Stall counts arrive as strings, so arithmetic needs Integer.parseInt first, and parseInt
     * throws NumberFormatException on null or non-numeric text.
     */
    @SerializedName("totalNoOfStalls")
    @Expose
    private String totalNoOfStalls;
    @SerializedName("noOfStallsAvaliable")
    @Expose
    private String noOfStallsAvaliable;
    /**
     * These list fields start null and stay null when their key is missing, so check them before
     * iterating.
     */
    @SerializedName("stallDetails")
    @Expose
    private List<StallDetail> stallDetails = null;
    @SerializedName("categories")
    @Expose
    private List<String> categories = null;
    @SerializedName("facilities")
    @Expose
    private List<String> facilities = null;
    @SerializedName("organizerMessage")
    @Expose
    private String organizerMessage;
    @SerializedName("minExpectedVisitors")
    @Expose
    private String minExpectedVisitors;
    @SerializedName("visitors")
    @Expose
    private String visitors;
    @SerializedName("lastUpdatedTime")
    @Expose
    private String lastUpdatedTime;
    /**
     * isApproved and isFavorited are boxed Booleans: absent keys leave them null, and testing one
     * directly in an if then throws NullPointerException.
     */
    @SerializedName("isApproved")
    @Expose
    private Boolean isApproved;
    @SerializedName("isFavorited")
    @Expose
    private Boolean isFavorited;
    @SerializedName("imageURL1")
    @Expose
    private String imageURL1;
    @SerializedName("imageURL2")
    @Expose
    private String imageURL2;
    /**
     * leads and pendingLeads are strings while maxLeads is an Integer, so comparisons between them
     * need a conversion.
     */
    @SerializedName("leads")
    @Expose
    private String leads;
    @SerializedName("maxLeads")
    @Expose
    private Integer maxLeads;
    @SerializedName("pendingLeads")
    @Expose
    private String pendingLeads;
    /**
     * eventType is a list here while venueType is a single string, whereas Data holds both as
     * lists.
     */
    @SerializedName("eventType")
    @Expose
    private List<String> eventType = null;
    @SerializedName("venueType")
    @Expose
    private String venueType;

    @SerializedName("eventManagerId")
    @Expose
    private String eventManagerId;

    /**
     * Has no null initializer but, like the other lists, is null when the key is missing.
     */
    @SerializedName("standeeBannerDetails")
    @Expose
    private List<StandeeBannerDetails> standeeBannerDetails;

    public Chat getChat() {
        return chat;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public Integer getEventID() {
        return eventID;
    }


    public String getEventManagerId() {
        return eventManagerId;
    }

    public void setEventManagerId(String eventManagerId) {
        this.eventManagerId = eventManagerId;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }

    /**
     * getIsFavorited/setIsFavorited and getFavorited/setFavorited further down read and write this
     * same field, so a change through one pair shows through the other.
     */
    public Boolean getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(Boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public String getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAlternateMobileNumber() {
        return alternateMobileNumber;
    }

    public void setAlternateMobileNumber(String alternateMobileNumber) {
        this.alternateMobileNumber = alternateMobileNumber;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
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

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public String getTotalNoOfStalls() {
        return totalNoOfStalls;
    }

    public void setTotalNoOfStalls(String totalNoOfStalls) {
        this.totalNoOfStalls = totalNoOfStalls;
    }

    public String getNoOfStallsAvaliable() {
        return noOfStallsAvaliable;
    }

    public void setNoOfStallsAvaliable(String noOfStallsAvaliable) {
        this.noOfStallsAvaliable = noOfStallsAvaliable;
    }

    public List<StallDetail> getStallDetails() {
        return stallDetails;
    }

    public void setStallDetails(List<StallDetail> stallDetails) {
        this.stallDetails = stallDetails;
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

    public String getOrganizerMessage() {
        return organizerMessage;
    }

    public void setOrganizerMessage(String organizerMessage) {
        this.organizerMessage = organizerMessage;
    }

    public String getMinExpectedVisitors() {
        return minExpectedVisitors;
    }

    public void setMinExpectedVisitors(String minExpectedVisitors) {
        this.minExpectedVisitors = minExpectedVisitors;
    }

    public String getVisitors() {
        return visitors;
    }

    public void setVisitors(String visitors) {
        this.visitors = visitors;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public String getImageURL1() {
        return imageURL1;
    }

    public void setImageURL1(String imageURL1) {
        this.imageURL1 = imageURL1;
    }

    public String getImageURL2() {
        return imageURL2;
    }

    public void setImageURL2(String imageURL2) {
        this.imageURL2 = imageURL2;
    }

    public String getLeads() {
        return leads;
    }

    public void setLeads(String leads) {
        this.leads = leads;
    }

    public Integer getMaxLeads() {
        return maxLeads;
    }

    public void setMaxLeads(Integer maxLeads) {
        this.maxLeads = maxLeads;
    }

    public String getPendingLeads() {
        return pendingLeads;
    }

    public void setPendingLeads(String pendingLeads) {
        this.pendingLeads = pendingLeads;
    }

    public List<String> getEventType() {
        return eventType;
    }

    public void setEventType(List<String> eventType) {
        this.eventType = eventType;
    }

    public String getVenueType() {
        return venueType;
    }

    public void setVenueType(String venueType) {
        this.venueType = venueType;
    }

    public Boolean getFavorited() {
        return isFavorited;
    }

    public void setFavorited(Boolean favorited) {
        isFavorited = favorited;
    }

    /**
     * A second getter for isApproved, matching getIsApproved; setApproved and setIsApproved
     * likewise write the same field.
     */
    public Boolean getApproved() {
        return isApproved;
    }

    public List<StandeeBannerDetails> getStandeeBannerDetails() {
        return standeeBannerDetails;
    }

    public void setApproved(Boolean approved) {
        isApproved = approved;
    }

    public void setStandeeBannerDetails(List<StandeeBannerDetails> standeeBannerDetails) {
        this.standeeBannerDetails = standeeBannerDetails;
    }

    /**
     * Equal when the eventIDs match by Objects.equals, so two records that both lack an ID (null)
     * are also equal and all other fields are ignored. E.g. two records with eventID 7 and
     * different names are equal, so List.contains or remove matches on ID alone.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj != null && obj instanceof Datum && Objects.equals(((Datum) obj).eventID, this.eventID));
    }
}
