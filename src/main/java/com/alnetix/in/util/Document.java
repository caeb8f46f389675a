package com.alnetix.in.util;

import com.alnetix.in.models.Contactslist;
import com.alnetix.in.models.Data;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.models.UserStuff;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory state of the running session, shared by every screen. Nothing here is persisted: the
 * signed-in user is rebuilt from the saved "user_data" at start-up and the configuration is fetched
 * again each time.
 */
public class Document {

    private static Document document;

    /**
     * The event currently opened in the details or edit screens. Launchers set it before starting
     * them, and those screens write the edited copy back here.
     */
    public Datum eventDetails;

    private UserStuff user;
    // The signed-in user's own city
    private String userCity;
    // The city whose events are being browsed
    private String tempCity;
    // Configuration payload of GetConfiguration
    private Data data;
    // Every city name of the configuration, sorted
    private List<String> citiesList;
    // Cities browsed lately, newest first
    private List<String> latestCities;
    // Events of tempCity
    private List<Datum> listOfEvents;
    // Events the signed-in user created
    private List<Datum> listOfEventsCreatedByUser;
    // Chats of the signed-in user on other organisers' events
    private List<OtherChatData> listOfOtherChats;
    private List<Contactslist> contactsList;
    // Set when a chat changed, so the chat lists are fetched again
    private boolean needToSync;
    // Which screen opened the event details: "11" calendar, "12" main list, "13" favourites
    private String MORE_DETAILS_BACK_CONTROLLER;
    // Ids of events unfollowed from the favourites list, not yet applied to the other lists
    private final List<Integer> unfavList = new ArrayList<>();

    private Document() {
    }

    public static synchronized Document getInstance() {
        if (document == null) {
            document = new Document();
        }
        return document;
    }

    public UserStuff getUser() {
        return user;
    }

    public void setUser(UserStuff user) {
        this.user = user;
    }

    /**
     * The signed-in user's mobile number, taken from the user; null while nobody is signed in.
     */
    public String getMobile() {
        return user != null ? user.getMobileNumber() : null;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getTempCity() {
        return tempCity;
    }

    public void setTempCity(String tempCity) {
        this.tempCity = tempCity;
    }

    /**
     * The configuration stored by setBmsConfig.
     */
    public Data getData() {
        return data;
    }

    public void setBmsConfig(Data data) {
        this.data = data;
    }

    public List<String> getCitiesList() {
        return citiesList;
    }

    public void setCitiesList(List<String> citiesList) {
        this.citiesList = citiesList;
    }

    public List<String> getLatestCities() {
        return latestCities;
    }

    public void setLatestCities(List<String> latestCities) {
        this.latestCities = latestCities;
    }

    public List<Datum> getListOfEvents() {
        return listOfEvents;
    }

    public void setListOfEvents(List<Datum> listOfEvents) {
        this.listOfEvents = listOfEvents;
    }

    public List<Datum> getListOfEventsCreatedByUser() {
        return listOfEventsCreatedByUser;
    }

    public void setListOfEventsCreatedByUser(List<Datum> listOfEventsCreatedByUser) {
        this.listOfEventsCreatedByUser = listOfEventsCreatedByUser;
    }

    public List<OtherChatData> getListOfOtherChats() {
        return listOfOtherChats;
    }

    public void setListOfOtherChats(List<OtherChatData> listOfOtherChats) {
        this.listOfOtherChats = listOfOtherChats;
    }

    public void setContactsList(List<Contactslist> contactsList) {
        this.contactsList = contactsList;
    }

    public boolean isNeedToSync() {
        return needToSync;
    }

    public void setNeedToSync(boolean needToSync) {
        this.needToSync = needToSync;
    }

    public void setMORE_DETAILS_BACK_CONTROLLER(String MORE_DETAILS_BACK_CONTROLLER) {
        this.MORE_DETAILS_BACK_CONTROLLER = MORE_DETAILS_BACK_CONTROLLER;
    }

    /**
     * Never null. Callers add to it, read it and clear it in place.
     */
    public List<Integer> getUnfavList() {
        return unfavList;
    }
}
