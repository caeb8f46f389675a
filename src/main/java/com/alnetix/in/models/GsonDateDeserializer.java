/*
 * Turns a JSON string in year-month-day 'T' hour:minute:second form into a Date for Gson, giving
 * null for empty or unparseable text.
 */
package com.alnetix.in.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GsonDateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // SimpleDateFormat keeps mutable state, so a fresh one per call keeps concurrent
        // deserializations from sharing it; it reads the text in the JVM's default time zone.
        DateFormat simpleDateOutPut=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
        Date date=null;
        String dateString=json.getAsString();
        if(dateString!=null&&!dateString.isEmpty()){
            try {
                // parse(String) reads from the start of the text and ignores anything after the
                // seconds, so trailing characters still yield a date.
                date=simpleDateOutPut.parse(dateString);
            } catch (ParseException e) {
                // Malformed text yields null rather than aborting decoding of the enclosing
                // object.
                return null;

            }
            return date;
        } else {
            return null;
        }

    }
}
