package com.pelderen.stickers.util;

public final class MathUtils {

    private MathUtils() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The y at x on the line through (x1, y1) and (x2, y2). A vertical line gives y2.
     */
    public static float yOnPath(float x1, float y1, float x2, float y2, int x) {
        if (x1 == x2) {
            return y2;
        }
        return y1 + (y2 - y1) * (x - x1) / (x2 - x1);
    }
}
