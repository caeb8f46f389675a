/*
 * Holds the reply to a sent message: a success flag and a message id, each null when its key is
 * absent.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagePojo {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("msgId")
    @Expose
    private String msgId;

    public Boolean getSuccess() {
        return success;
    }

    public String getMsgId() {
        return msgId;
    }
}
