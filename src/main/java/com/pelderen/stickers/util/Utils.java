package com.pelderen.stickers.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class Utils {

    private Utils() {
    }

    /**
     * Returns a copy with corners rounded by half the shorter side, so a square avatar comes out
     * round. A null bitmap gives null.
     */
    public static Bitmap getRoundedRectBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static int getStatusBarSize(Context context) {
        return AndroidAppUtils.getStatusBarHeight(context);
    }

    /**
     * Makes text safe for a file name: accents are stripped and only ASCII letters, digits,
     * spaces, '_' and '-' are kept.
     */
    public static String normalizeString(String text) {
        return Strings.withoutDiacriticals(text).replaceAll("[^A-Za-z0-9 _-]", "");
    }
}
