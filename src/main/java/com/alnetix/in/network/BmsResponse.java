package com.alnetix.in.network;

import java.util.Map;

/**
 *
 * Class to encapsulate response delivered by HTTP Request
 *
 */
public class BmsResponse {

    /**
     * Holds the result for both outcomes. On success the body is set and the error message stays
     * null. On failure isSuccess is false and the message holds the text to show.
     */
    private String mResponseBody;
    private boolean mIsSuccess;
    private String mErrorMessage;

    public BmsResponse()
    {

    }

    /**
     *
     * @return - boolean - HTTP request success status
     */
    public boolean isSuccess() {

        return mIsSuccess;
    }

    /**
     *
     * @param isSuccess - boolean - set HTTP request success status
     */
    public void setIsSuccess(boolean isSuccess) {

        mIsSuccess = isSuccess;
    }

    /**
     * @return String - get HTTP response body
     */
    public String getResponseBody() {

        return mResponseBody;
    }

    /**
     * @param responseBody - String- set HTTP response body
     */
    public void setResponseBody(String responseBody) {

        mResponseBody = responseBody;
    }

    /**
     * @return String - gets error messages
     */
    public String getErrorMessage() {

        return mErrorMessage;
    }

    /**
     * @param s - set error message
     */
    public void setErrorMessage(String s) {

        mErrorMessage = s;

    }

    public void setHeaders(Map<String, String> headers) {


    }
}
