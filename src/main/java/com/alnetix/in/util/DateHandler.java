package com.alnetix.in.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's times ("yyyy-MM-dd'T'HH:mm:ss": event start and end times, chat timestamps)
 * into the texts the lists show.
 */
public final class DateHandler {

    private DateHandler() {
    }

    private static Date parse(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("no time", 0);
        }
        return new SimpleDateFormat(DateUtils.SERVER_TIME_FORMAT, Locale.ENGLISH).parse(time);
    }

    private static String format(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(parse(time));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Short month name, for example "Mar". Empty when the time cannot be read.
     */
    public static String getMonth(String time) {
        return format(time, "MMM");
    }

    /**
     * Two-digit day of the month, for example "05". Empty when the time cannot be read.
     */
    public static String getDay(String time) {
        return format(time, "dd");
    }

    /**
     * Full month name, for example "March", as the event date ranges show it. Empty when the time
     * cannot be read.
     */
    public static String getFullMonth(String time) {
        return format(time, "MMMM");
    }

    /**
     * Date label of a chat in the chat lists: "Today", "Yesterday", or a date such as
     * "10 Mar 2019". Empty when the time cannot be read.
     */
    public static String getStickyDate(String timestamp) {
        try {
            Date date = parse(timestamp);
            Calendar day = Calendar.getInstance();
            day.setTime(date);
            Calendar today = Calendar.getInstance();
            if (isSameDay(day, today)) {
                return "Today";
            }
            today.add(Calendar.DAY_OF_YEAR, -1);
            if (isSameDay(day, today)) {
                return "Yesterday";
            }
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Time of a chat message: the time of day for today's messages, for example "06:05 PM",
     * otherwise the date with it, for example "10 Mar, 06:05 PM". Null when the timestamp cannot
     * be read.
     */
    public static String getChatDate(String timestamp) {
        try {
            Date date = parse(timestamp);
            Calendar day = Calendar.getInstance();
            day.setTime(date);
            if (isSameDay(day, Calendar.getInstance())) {
                return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
            }
            return new SimpleDateFormat("dd MMM, hh:mm a", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
