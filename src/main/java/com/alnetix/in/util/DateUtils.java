package com.alnetix.in.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts made on the device.
 */
public final class DateUtils {

    /**
     * The server's date-time format, also that of chat message timestamps.
     */
    static final String SERVER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private DateUtils() {
    }

    /**
     * The given time as a chat timestamp in the server's format, for example
     * "2019-03-10T18:05:00".
     */
    public static String getTimestamp(long timeInMillis) {
        return new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH).format(new Date(timeInMillis));
    }

    /**
     * A readable date and time, for example "10 Mar 2019, 06:05 PM".
     */
    public static String getDateString(Date date) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(date);
    }
}
