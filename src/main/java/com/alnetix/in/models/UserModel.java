/*
 * Holds the reply that carries the user's record next to a success flag.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * The JSON key data is read into the field userStuff.
     */
    @SerializedName("data")
    @Expose
    private UserStuff userStuff;

    public Boolean getSuccess() {
        return success;
    }

    public UserStuff getUserStuff() {
        return userStuff;
    }
}
