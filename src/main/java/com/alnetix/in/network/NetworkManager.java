package com.alnetix.in.network;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alnetix.in.R;
import com.alnetix.in.util.AppLogger;
import com.alnetix.in.util.AppUtil;

/**
 * <p>
 * Network Manager to handle HTTP requests
 * <p/>
 */
public final class NetworkManager {

    private static final int TIMEOUT = 5000;
    private static final String TAG = "TAGC";
    /**
     * The first context passed to getInstance is kept in a static field for the life of the
     * process. Later calls ignore their context.
     */
    @SuppressLint("StaticFieldLeak")
    private static NetworkManager sNetworkManager;
    private final RequestQueue mRequestQueue;
    private final Context mContext;

    /**
     * Constructor to make default queue
     *
     * @param context Context
     */
    private NetworkManager(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(mContext);
    }

    /**
     * Singleton getInstance method
     *
     * @param context Context
     * @return instance of network manager
     */
    public static NetworkManager getInstance(Context context) {
        if (sNetworkManager == null) {
            synchronized (NetworkManager.class) {
                sNetworkManager = new NetworkManager(context);
            }
        }
        return sNetworkManager;
    } // end getInstance

    /**
     * Logs the request and adds it to the request queue
     *
     * @param request - BmsRequest HTTP request
     */
    public void sendRequest(BmsRequest request) {

        // This only shows a toast. The request is still queued and, if it fails, reaches the
        // listener through deliverError.
        if (!AppUtil.isNetworkAvailable(mContext)) {
            AppUtil.showIconTextToast(mContext, mContext.getString(R.string.error_message_network_not_available));
        }

        AppLogger.debug(TAG, "URL :: " + request.getUrl());
        AppLogger.debug(TAG, "BODY:: " + request.getRequestBody());
        try {
            // only header names are logged, values may hold the auth token
            AppLogger.debug(TAG, "Headers:: " + request.getHeaders().keySet().toString());
        } catch (AuthFailureError authFailureError) {
            AppLogger.debug(TAG, ("Headers:: " + authFailureError.toString()));
            authFailureError.printStackTrace();
        }

        // Replaces any policy the caller set with a 5000 ms timeout and one retry. The 1.0
        // multiplier adds the timeout to itself, so the retry waits 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 1, 1.0f));

        mRequestQueue.add(request);
    } // end sendRequest
} // end class
