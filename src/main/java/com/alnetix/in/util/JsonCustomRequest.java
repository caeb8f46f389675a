package com.alnetix.in.util;

import android.content.Context;

/**
 * Single shared instance, bound to the application context.
 */
public final class JsonCustomRequest {

    private static JsonCustomRequest sJsonCustomRequest;
    private final Context mContext;

    private JsonCustomRequest(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized JsonCustomRequest getInstance(Context context) {
        if (sJsonCustomRequest == null) {
            sJsonCustomRequest = new JsonCustomRequest(context);
        }
        return sJsonCustomRequest;
    }
}
