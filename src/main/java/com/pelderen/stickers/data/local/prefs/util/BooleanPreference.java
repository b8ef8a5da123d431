package com.pelderen.stickers.data.local.prefs.util;

import android.content.SharedPreferences;

/**
 * Stores a single boolean value under one key, as written by SharedPreferences.Editor.putBoolean.
 */
public class BooleanPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    /**
     * @param preferences  preferences
     * @param key          Key to use while saving
     * @param defaultValue Default value with which to fallback
     */
    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Return Value for preference. If no value present then {@link #defaultValue} is returned
     *
     * @return value
     */
    public boolean get() {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Save value to preference
     *
     * @param value value to be saved
     */
    public void set(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
