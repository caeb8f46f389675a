/*
 * Holds a user's profile as the server returns it: id, auth token, name, mobile number,
 * event-manager flag, images, company, categories, price range, idea text, gender, city and age.
 * The id, auth token, mobile number, contacts count and subscription type are read-only after
 * parsing, while the other fields have setters so the record can be edited locally. Each list
 * stays null when its key is missing.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserStuff {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("authToken")
    @Expose
    private String authToken;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * The JSON key is isEventManager, but the field and its accessors drop the is, giving
     * getEventManager; it is boxed, so null when absent.
     */
    @SerializedName("isEventManager")
    @Expose
    private Boolean eventManager;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    /**
     * Despite the name, this is a list of untyped elements: Gson fills each one with whatever JSON
     * value appears, for example a Double for a number or a map for an object.
     */
    @SerializedName("contactsCount")
    @Expose
    private List<Object> contactsCount = null;
    @SerializedName("productImages")
    @Expose
    private List<String> productImages = null;
    @SerializedName("subscriptionType")
    @Expose
    private String subscriptionType;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("categories")
    @Expose
    private List<String> categories = null;
    /**
     * The key price_range keeps its underscore, and the accessor names getPrice_range and
     * setPrice_range match it.
     */
    @SerializedName("price_range")
    @Expose
    private List<String> price_range = null;
    @SerializedName("suggestYourIdea")
    @Expose
    private String suggestYourIdea;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Age is text, not a number, and so is the subscription type.
     */
    @SerializedName("age")
    @Expose
    private String age;

    public Integer getId() {
        return id;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Boolean getEventManager() {
        return eventManager;
    }

    public void setEventManager(Boolean eventManager) {
        this.eventManager = eventManager;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public List<Object> getContactsCount() {
        return contactsCount;
    }

    public List<String> getProductImages() {
        return productImages;
    }

    /**
     * Stores the given list itself, so later changes made to that list show through this object.
     */
    public void setProductImages(List<String> productImages) {
        this.productImages = productImages;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getPrice_range() {
        return price_range;
    }

    public void setPrice_range(List<String> price_range) {
        this.price_range = price_range;
    }

    public String getSuggestYourIdea() {
        return suggestYourIdea;
    }

    public void setSuggestYourIdea(String suggestYourIdea) {
        this.suggestYourIdea = suggestYourIdea;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
