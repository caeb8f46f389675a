/*
 * Writes each Date as a JSON string in the same pattern the deserializer reads, so values
 * round-trip to the second and milliseconds are dropped.
 */
package com.alnetix.in.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GsonDateSerializer implements JsonSerializer<Date> {
    /**
     * Every serialize call on this instance shares this one formatter.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive( dateFormat.format(src) );
    }
}
