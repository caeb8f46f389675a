/*
 * Holds a chat message parsed from JSON, with a chat id, sender and receiver ids, the text and a
 * timestamp, all strings and read-only. Unlike ConvData, it has a chat id, no numeric id, and a
 * getter for every field.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InnerMsg {

    /**
     * The JSON key is chatid in lower case, not chatId as in Chat.
     */
    @SerializedName("chatid")
    @Expose
    private String chatid;
    @SerializedName("senderid")
    @Expose
    private String senderid;
    @SerializedName("receiverid")
    @Expose
    private String receiverid;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    public String getChatid() {
        return chatid;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
