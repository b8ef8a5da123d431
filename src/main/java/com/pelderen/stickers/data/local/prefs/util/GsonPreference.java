package com.pelderen.stickers.data.local.prefs.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelderen.stickers.util.Strings;

/**
 * Stores a single value of type T as a JSON string under one key.
 */
public class GsonPreference<T> {

    private final SharedPreferences preferences;
    private final String key;
    private final T defaultValue;
    private Class<T> type;
    private final Gson gson;

    /**
     * Creates an instance of {@link GsonPreference} storing its value as JSON
     *
     * @param preferences  preferences
     * @param key          Key to use while saving
     * @param defaultValue Default value with which to fallback
     * @param type         Class of the stored value
     * @param gson         Gson used for (de)serialization
     */
    public GsonPreference(SharedPreferences preferences, String key, T defaultValue, Class<T> type, Gson gson) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.type = type;
        this.gson = gson;
    }

    /**
     * Return Value for preference. If no value present then {@link #defaultValue} is returned
     *
     * @return value
     */
    public T get() {
        // A missing key and a stored blank string both return defaultValue, so Gson never parses a
        // blank string.
        final String jsonValue = preferences.getString(key, "");
        if (Strings.isBlank(jsonValue)) {
            return defaultValue;
        } else {
            return gson.fromJson(jsonValue, type);
        }
    }

    /**
     * Save value to preference
     *
     * @param value value to be saved
     */
    public void set(T value) {
        // apply() writes to disk in the background, but a get() right after it already sees the
        // new value.
        if (value != null) {
            preferences.edit()
                    .putString(key, gson.toJson(value, type)).apply();
        } else {
            // Putting null removes the key, so the next get() returns defaultValue.
            preferences.edit()
                    .putString(key, null).apply();
        }
    }
}
