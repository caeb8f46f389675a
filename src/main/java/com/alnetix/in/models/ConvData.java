/*
 * Holds one message of a conversation as the server sends it: a numeric id, sender and receiver
 * ids, the text and a timestamp string. Every field has a setter, so a message can also be built
 * locally, but the receiver id has no getter.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConvData {

    /**
     * Boxed, so this is null when the key is missing, for example on a locally built message that
     * never had setId called.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("senderid")
    @Expose
    private String senderid;
    @SerializedName("receiverid")
    @Expose
    private String receiverid;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as the raw text from the reply, with no parsing here.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
