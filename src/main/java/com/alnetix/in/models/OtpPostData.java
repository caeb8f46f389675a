/*
 * Builds the JSON body for an OTP check, pairing the mobile number and the entered code with
 * details of the device. Fields left unset stay null, and Gson by default leaves null fields out
 * of the JSON it writes.
 */
package com.alnetix.in.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpPostData {
    /**
     * The device keys use snake_case, while the phone key is the camelCase "mobileNumber".
     */
    @SerializedName("device_id")
    @Expose
    private String device_id;
    @SerializedName("device_model")
    @Expose
    private String device_model;
    @SerializedName("device_osv")
    @Expose
    private String device_osv;
    @SerializedName("device_token")
    @Expose
    private String device_token;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * Keeping the code as a String preserves leading zeros, so "0427" is not turned into 427.
     */
    @SerializedName("otp")
    @Expose
    private String otp;

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_osv() {
        return device_osv;
    }

    public String getDevice_token() {
        return device_token;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOtp() {
        return otp;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_osv(String device_osv) {
        this.device_osv = device_osv;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }


}
