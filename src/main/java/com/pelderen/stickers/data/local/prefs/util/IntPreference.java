package com.pelderen.stickers.data.local.prefs.util;

import android.content.SharedPreferences;

/**
 * Stores a single int value under one key, as written by SharedPreferences.Editor.putInt.
 */
public class IntPreference {

    private final SharedPreferences preferences;
    private final String key;
    private final int defaultValue;

    /**
     * @param preferences  preferences
     * @param key          Key to use while saving
     * @param defaultValue Default value with which to fallback
     */
    public IntPreference(SharedPreferences preferences, String key, int defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Return Value for preference. If no value present then {@link #defaultValue} is returned
     *
     * @return value
     */
    public int get() {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Save value to preference
     *
     * @param value value to be saved
     */
    public void set(int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void increment() {
        set(get() + 1);
    }
}
