/*
 * Holds one contact of a group as parsed from JSON: a name, a number and an isappuser flag, with
 * getters only.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupContactsList {

    @SerializedName("contactname")
    @Expose
    private String contactname;
    @SerializedName("contactnumber")
    @Expose
    private String contactnumber;
    /**
     * Primitive, so a missing key reads as false; the getter puts is before the field's own name,
     * giving isIsappuser.
     */
    @SerializedName("isappuser")
    @Expose
    private boolean isappuser;

    public String getContactname() {
        return contactname;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public boolean isIsappuser() {
        return isappuser;
    }
}
