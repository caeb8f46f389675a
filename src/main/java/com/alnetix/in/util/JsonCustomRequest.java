/*
 * Lazily creates and hands out one shared instance; getInstance is synchronized, so concurrent
 * first calls still end with a single object.
 */
package com.alnetix.in.util;

import android.content.Context;

/**
 * Single shared instance.
 */
public final class JsonCustomRequest {

    private static JsonCustomRequest sJsonCustomRequest;

    private JsonCustomRequest() {
    }

    public static synchronized JsonCustomRequest getInstance(Context context) {
        if (sJsonCustomRequest == null) {
            sJsonCustomRequest = new JsonCustomRequest();
        }
        return sJsonCustomRequest;
    }
}
