/*
 * Converts durations into whole days and into a zero-padded "HH:MM:SS" countdown string.
 */
package com.pelderen.stickers.util;

public class TimeUtils {

    static public int
    getDaysFromSeconds(int seconds) {
        // Integer division truncates before Math.round, so 172799 seconds gives 1, not 2.
        return Math.round(seconds / 86400);
    }

    public static String getHoursMinutesSecondsText(long countDownInMillis) {
        int seconds = (int) (countDownInMillis / 1000) % 60;
        int minutes = (int) ((countDownInMillis / (1000 * 60)) % 60);
        // Hours wrap at 24, so whole days are dropped: 90,000,000 ms (25 hours) shows as
        // "01:00:00".
        int hours = (int) ((countDownInMillis / (1000 * 60 * 60)) % 24);

        return formatDateNumber(hours) + ":" + formatDateNumber(minutes) + ":" + formatDateNumber(seconds);
    }

    private static String formatDateNumber(int value) {
        if (value >= 10) {
            return value + "";
        }
        return "0" + value;
    }
}
