/*
 * Holds a group id, a list of GroupContactsList entries, a creation time string and a user id,
 * decoded from the JSON keys groupid, contactsList, createdAt and userid.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupUserData {


    @SerializedName("groupid")
    @Expose
    private Integer groupid;
    /**
     * Stays null when the key is missing, so check it before iterating; groupid is boxed and may
     * be null too, and createdAt is kept as unparsed text.
     */
    @SerializedName("contactsList")
    @Expose
    private List<GroupContactsList> contactsList = null;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("userid")
    @Expose
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Integer getGroupid() {
        return groupid;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public List<GroupContactsList> getContactsList() {
        return contactsList;
    }

    public void setContactsList(List<GroupContactsList> contactsList) {
        this.contactsList = contactsList;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
