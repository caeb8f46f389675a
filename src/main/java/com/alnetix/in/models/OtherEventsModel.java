/*
 * Holds a reply with a success flag, a numeric code and a list of OtherChatData entries taken from
 * the data key.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherEventsModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * Null, not an empty list, when the reply lacks data.
     */
    @SerializedName("data")
    @Expose
    private List<OtherChatData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public List<OtherChatData> getData() {
        return data;
    }
}
