/*
 * Holds the reply to an enquiry: a success flag, a numeric code, a message and a numeric request
 * id, all read-only after parsing.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnquiryMsg {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Integer, null when absent; the JSON key is requestID, ending in a capital ID.
     */
    @SerializedName("requestID")
    @Expose
    private Integer requestID;

    public Boolean getSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getRequestID() {
        return requestID;
    }
}
