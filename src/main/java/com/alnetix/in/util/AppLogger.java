/*
 * Forwards messages to android.util.Log at error or debug level; String.valueOf turns a null
 * message into the text null before logging.
 */
package com.alnetix.in.util;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
