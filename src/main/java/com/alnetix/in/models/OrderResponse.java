/*
 * Holds a reply with a success flag and one OrderData object under the data key; each is null when
 * its key is absent.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private OrderData data;

    public Boolean getSuccess() {
        return success;
    }

    public OrderData getData() {
        return data;
    }
}
