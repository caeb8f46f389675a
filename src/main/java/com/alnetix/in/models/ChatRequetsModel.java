/*
 * Holds the reply to a chat request: a success flag, a numeric code and a message id, with getters
 * only.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatRequetsModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * The message id is text here, unlike the Integer code beside it.
     */
    @SerializedName("msgId")
    @Expose
    private String msgId;

    public Boolean getSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsgId() {
        return msgId;
    }
}
