package com.pelderen.stickers.data.local.prefs.util;

import android.content.SharedPreferences;

/**
 * Stores a single String value under one key, as written by SharedPreferences.Editor.putString.
 */
public class StringPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final String defaultValue;

    /**
     * @param preferences  preferences
     * @param key          Key to use while saving
     * @param defaultValue Default value with which to fallback
     */
    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Return Value for preference. If no value present then {@link #defaultValue} is returned
     *
     * @return value
     */
    public String get() {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Save value to preference
     *
     * @param value value to be saved
     */
    public void set(String value) {
        preferences.edit().putString(key, value).apply();
    }
}
