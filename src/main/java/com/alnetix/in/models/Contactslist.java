/*
 * Holds a contact name and number with the isappuser and isingroup flags read from JSON, plus an
 * isSent flag that has no JSON annotation.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contactslist {

    @SerializedName("contactname")
    @Expose
    private String contactname;
    @SerializedName("contactnumber")
    @Expose
    private String contactnumber;
    @SerializedName("isappuser")
    @Expose
    private boolean isappuser;
    private Boolean isSent;

    public Boolean getSent() {
        return isSent;
    }

    public void setSent(Boolean sent) {
        isSent = sent;
    }

    @SerializedName("isingroup")
    @Expose
    private boolean isingroup;

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }

    public boolean isIsappuser() {
        return isappuser;
    }

    public void setIsappuser(boolean isappuser) {
        this.isappuser = isappuser;
    }

    public boolean isIsingroup() {
        return isingroup;
    }

    public void setIsingroup(boolean isingroup) {
        this.isingroup = isingroup;
    }

}
