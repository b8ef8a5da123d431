/*
 * Bridges Joda LocalDate and JSON for Gson in both directions, using Joda's own ISO form so that a
 * written value reads back as the same date.
 */
package com.pelderen.stickers.data.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.LocalDate;

import java.lang.reflect.Type;

/**
 * Reads and writes a Joda LocalDate as an ISO date string (yyyy-MM-dd).
 */
public class GsonLocalDateAdapter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        // LocalDate.toString gives the ISO-8601 date with no time or zone.
        return new JsonPrimitive(src.toString());
    }

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Joda's parser, not Gson, rejects a string that is not a valid ISO date, so it throws
        // IllegalArgumentException rather than JsonParseException.
        return LocalDate.parse(json.getAsString());
    }
}
