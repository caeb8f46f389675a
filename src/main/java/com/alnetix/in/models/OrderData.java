/*
 * Holds the fields of a payment order as Gson maps them to and from JSON with the upper-case wire
 * keys such as CALLBACK_URL, CHECKSUM and TXN_AMOUNT. Every value is a plain String, and the class
 * only stores and returns them. None of the fields carry @Expose, so a Gson instance built to
 * require @Expose would skip all of them.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.SerializedName;

public class OrderData {
    @SerializedName("CALLBACK_URL")
    private String callbackUrl;
    @SerializedName("CHANNEL_ID")
    private String channelId;
    /**
     * The checksum is stored exactly as given; nothing in this class computes or verifies it.
     */
    @SerializedName("CHECKSUM")
    private String checksum;
    @SerializedName("CUST_ID")
    private String custId;
    @SerializedName("INDUSTRY_TYPE_ID")
    private String industryTypeId;
    @SerializedName("MID")
    private String MID;
    @SerializedName("MOBILE_NO")
    private String mobileNo;
    @SerializedName("ORDER_ID")
    private String orderId;
    /**
     * The amount is kept as text, so a value such as "100.00" goes out unchanged with no numeric
     * parsing or rounding.
     */
    @SerializedName("TXN_AMOUNT")
    private String txnAmt;
    @SerializedName("WEBSITE")
    private String website;

    public String getCustId() {
        return custId;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and hash code and shows no
     * field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    public String getMID() {
        return MID;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public String getWebsite() {
        return website;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setIndustryTypeId(String industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
