/*
 * Describes one share target: its icon, display name, package name and a usage count that
 * ShareAppInfoComparator sorts by. Each is… check compares packageName against a fixed string, so
 * a null packageName makes every check return false. shareAppInfo builds an instance with only
 * packageName set, leaving icon and visibleName null and usageCount zero.
 */
package com.pelderen.stickers.presentation.screen.util;

import android.graphics.drawable.Drawable;

public class ShareAppInfo {

    public Drawable icon;

    public CharSequence visibleName;

    public String packageName;

    public long usageCount;

    public boolean isFacebookMessenger() {
        return "com.facebook.orca".equals(packageName);
    }

    public boolean isFacebook() {
        return "com.facebook.katana".equals(packageName);
    }

    public boolean isViber() {
        return "com.viber.voip".equals(packageName);
    }

    public boolean isWowApp() {
        return "com.woow.talk".equals(packageName);
    }

    public boolean isGallerySaveGif() {
        return "save.to.gallery".equals(packageName);
    }

    public boolean isFacebookComments() {
        return "save.to.gallery.mp4".equals(packageName);
    }

    public boolean isWhatsApp() {
        return "com.whatsapp".equals(packageName);
    }

    public static ShareAppInfo shareAppInfo(String packageName) {
        ShareAppInfo shareAppInfo = new ShareAppInfo();
        shareAppInfo.packageName = packageName;
        return shareAppInfo;
    }
}
