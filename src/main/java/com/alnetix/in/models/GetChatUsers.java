/*
 * Holds a reply listing ChatUserData entries with a success flag; the list is null rather than
 * empty when the data key is missing.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetChatUsers {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<ChatUserData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<ChatUserData> getData() {
        return data;
    }
}
