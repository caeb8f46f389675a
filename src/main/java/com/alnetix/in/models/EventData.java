/*
 * Holds a reply carrying a single Datum, together with a success flag, a code and a message.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventData {

    /**
     * Primitive boolean, unlike the boxed flags of the other replies, so a missing key reads as
     * false and never as null; the getter uses the is- prefix.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Datum data;

    public boolean isSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Datum getData() {
        return data;
    }
}
