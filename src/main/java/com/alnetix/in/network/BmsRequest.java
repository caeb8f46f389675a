/*
 * Wraps a Volley request so that every call, whether it succeeds or fails, reaches one listener as
 * a BmsResponse. The constructor resolves the final URL against the base_url resource, adds the
 * JSON and auth-token headers, and tags the request with a random id. parseNetworkResponse turns a
 * reply into a success result. deliverError builds a failure result whose message comes from the
 * Volley error or from a status-code lookup. Callers tell the two apart with isSuccess, and
 * NetworkManager reads getUrl, getRequestBody and getHeaders for logging before it queues the
 * request.
 */
package com.alnetix.in.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.alnetix.in.R;
import com.alnetix.in.util.AppLogger;
import com.alnetix.in.util.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * <p>
 * Class for making HTTP requests using volley.
 * (We have built on top of volley request class)
 * For each HTTP request, create objects of this class instead of directly using
 * Volley {@link StringRequest}
 * {@link JsonRequest}
 * {@link JsonObjectRequest}
 * {@link JsonArrayRequest}
 * </p>
 */
public class BmsRequest extends Request<BmsResponse> {

    /**
     * getHeaders returns this map itself, not a copy, so any addHeader call made after
     * construction is included in what Volley reads.
     */
    private final HashMap<String, String> mHeaders;
    private final Response.Listener<BmsResponse> mListener;
    /**
     * This is always null, because the body comes from mRequestBody and not from form parameters.
     */
    private final HashMap<String, String> mParams;
    private final Context mContext;
    private final String mRequestBody;
    private final String mUrl;

    /**
     * Constructor to make class objects
     *
     * @param context      android context
     * @param method       Request method like  ({@link Request.Method}
     * @param url          String url
     * @param responseHand response handler
     * @param requestBody  String request body
     */
    public BmsRequest(final Context context, int method, String url, Response.Listener<BmsResponse> responseHand, String requestBody) {
        // The error listener is null because failures go through the deliverError override. This
        // URL always has base_url prepended, but getUrl is overridden to return mUrl, and Volley's
        // HTTP stacks read the URL through getUrl.
        super(method, context.getString(R.string.base_url) + url, null);

        // Any url containing the substring "http" anywhere is taken as absolute and used
        // unchanged; any other url gets base_url prepended, so "user/login" becomes base_url +
        // "user/login".
        if (!url.contains("http")) {
            this.mUrl = context.getString(R.string.base_url) + url;
        } else {
            this.mUrl = url;
        }
        AppLogger.error("tag", this.mUrl);

        mContext = context;
        mListener = responseHand;
        mHeaders = new HashMap<String, String>();
        mParams = null;
        mRequestBody = requestBody;
        // This call must come after mContext is assigned, because the auth token is read from
        // preferences through mContext.
        addDefaultHeaders();

        // Each instance gets a fresh UUID as its tag, so cancelling by that tag affects only this
        // request.
        this.setTag(getRequestId());

    }

    @Override
    protected Response<BmsResponse> parseNetworkResponse(NetworkResponse response) {

        BmsResponse bmsResponse = new BmsResponse();
        // Every reply that reaches this method counts as a success, because Volley's BasicNetwork
        // sends status codes outside 200–299 to deliverError instead.
        bmsResponse.setIsSuccess(true);
        bmsResponse.setHeaders(response.headers);
        try {
            // The body is decoded with the charset named in the Content-Type header, and Volley's
            // parser falls back to ISO-8859-1 when no charset is named.
            String responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            bmsResponse.setResponseBody(responseString);
        } catch (UnsupportedEncodingException e) {
            // If the charset name is unknown, the platform default charset is used instead of
            // failing the request.
            bmsResponse.setResponseBody(new String(response.data));
        }
        return Response.success(bmsResponse, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(BmsResponse response) {

        // With no listener, the success result is simply dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        BmsResponse bmsResponse = new BmsResponse();
        bmsResponse.setIsSuccess(false);
        // The code stays 0 when Volley has no network response, for example on a timeout or with
        // no connection, and 0 maps to the default message.
        int errorCode = 0;

        if (error != null && error.networkResponse != null) {
            errorCode = error.networkResponse.statusCode;
            bmsResponse.setHeaders(error.networkResponse.headers);

            // When the Volley error has a non-empty message of its own, that message takes
            // priority over the status-code text.
            if (!TextUtils.isEmpty(error.getMessage())) {
                bmsResponse.setErrorMessage(error.getMessage());
            }
        }

        // This covers both a missing network response and an empty message; for example, a 404
        // with no message gets getErrorMessageForCode(404), which is the default text.
        if (TextUtils.isEmpty(bmsResponse.getErrorMessage())) {
            bmsResponse.setErrorMessage(getErrorMessageForCode(errorCode));
        }

        // Failures reach the same listener as successes, so callers must check isSuccess.
        mListener.onResponse(bmsResponse);

    }

    /* (non-Javadoc)
     * @see com.android.volley.Request#getHeaders()
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        return mHeaders;
    }

    /* (non-Javadoc)
     * @see com.android.volley.Request#getParams()
     */
    @Override
    public Map<String, String> getParams() throws AuthFailureError {

        // Returning null does no harm here, because getBody is overridden and Volley's default
        // parameter-encoded body is never built.
        return mParams;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mRequestBody == null) {
            return null;
        }
        // String.getBytes() uses the platform default charset, which on Android is UTF-8.
        return mRequestBody.getBytes();
    }

    public void addHeader(String key, String value) {

        mHeaders.put(key, value);
    }

    /**
     * Maps an HTTP status code to a string resource, starting from deafult_error. 401 and 403 both
     * give Forbidden, 503 and 504 keep the default, and 0 or any unlisted code such as 404 falls
     * through to the default.
     */
    private String getErrorMessageForCode(int errorCode) {

        String message = mContext.getResources().getString(R.string.deafult_error);
        switch (errorCode) {
            case 400:
                message = mContext.getResources().getString(R.string.bad_request);
                break;

            case 401:
                message = mContext.getResources().getString(R.string.Forbidden);
                break;

            case 403:
                message = mContext.getResources().getString(R.string.Forbidden);
                break;

            case 500:
                message = mContext.getResources().getString(R.string.Internal_Server_Error);
                break;

            case 503:
                message = mContext.getResources().getString(R.string.deafult_error);
                break;

            case 504:
                message = mContext.getResources().getString(R.string.deafult_error);
                break;

            case 502:
                message = mContext.getResources().getString(R.string.Bad_Gateway);
                break;

            default:

                break;
        } // end switch
        return message;
    }

    private void addDefaultHeaders() {
        this.addHeader("Content-Type", "application/json");

        // The header is added only when a token is stored; if the lookup returns null, the request
        // is sent without it.
        if (PreferenceManager.getString(mContext, "authToken") != null) {
            this.addHeader("authToken", PreferenceManager.getString(mContext, "authToken"));
        }

    }

    /**
     * Each HTTP request will be identified by an unique id
     *
     * @return
     */
    private String getRequestId() {

        return UUID.randomUUID().toString(); // generate random unique string
    }

    /**
     * Returns the content type of the request body.
     */
    @Override
    public String getBodyContentType() {

        // Volley's HTTP stack takes the body's Content-Type from here, and it matches the header
        // added in addDefaultHeaders.
        return "application/json";
    }

    /**
     * @see #getBody()
     */

    public String getRequestBody() {

        // Returns the raw body string, which NetworkManager reads for logging before the request
        // is queued.
        return mRequestBody;
    }

    @Override
    public String getUrl() {

        // Returns the URL resolved in the constructor, not the always-prefixed URL given to super.
        return mUrl;
    }
}
