package com.alnetix.in.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Event date helpers.
 */
public final class AlneTixUtils {

    private AlneTixUtils() {
    }

    /**
     * Number of calendar days an event runs, counting both the first and the last day, as text.
     * The arguments are event times "yyyy-MM-dd'T'HH:mm:ss"; only their date part counts. For
     * example "2019-03-10T18:00:00" to "2019-03-10T21:00:00" gives "1", and "2019-03-10T18:00:00"
     * to "2019-03-12T09:00:00" gives "3". Returns null when a date cannot be read.
     */
    public static String get_count_of_days(String fromTime, String toTime) {
        // The date part is read in UTC, so every day is exactly 24 hours long.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date fromDate = dateFormat.parse(fromTime);
            Date toDate = dateFormat.parse(toTime);
            long days = TimeUnit.MILLISECONDS.toDays(toDate.getTime() - fromDate.getTime());
            return Long.toString(days + 1);
        } catch (Exception e) {
            return null;
        }
    }
}
