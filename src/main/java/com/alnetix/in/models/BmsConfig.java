/*
 * Holds a parsed server reply with a success flag, a message and a Data object, each filled from
 * the JSON key named above it, and offers getters only.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BmsConfig {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Boxed, so this is null when the reply has no success key, and unboxing it directly would
     * throw.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
