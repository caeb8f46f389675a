/*
 * Holds one chat entry read from JSON: its id, a status text and a count of pending requests. It
 * is Serializable, so Java serialization writes all three fields, and the id and status can be
 * changed after parsing.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Chat implements Serializable {

    @SerializedName("chatId")
    @Expose
    private String chatId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Boxed Integer: null when the key is absent, so check it before unboxing.
     */
    @SerializedName("pendingRequests")
    @Expose
    private Integer pendingRequests;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPendingRequests() {
        return pendingRequests;
    }
}
