package com.pelderen.stickers.util;

import java.text.Normalizer;

public final class Strings {

    private Strings() {
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * Null-safe equals: two nulls are equal.
     */
    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Decomposes accented letters and drops the combining marks, so "ăîș" becomes "ais".
     */
    public static String withoutDiacriticals(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
