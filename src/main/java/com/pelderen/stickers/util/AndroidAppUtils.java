/*
 * Static helpers that classify a window by its package and class name (comment popovers, chat
 * bubbles, this app's own bubble screens, keyboards), look up installed apps, their names, icons
 * and versions, and build settings intents only when some activity can handle them. The
 * package-manager lookups all use the application context from BaseApplication, so that context
 * has to be set before they are called. Two lists are created lazily on first use and kept in
 * static fields for the life of the process.
 */
package com.pelderen.stickers.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.presentation.widget.ChatHeadView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AndroidAppUtils {
    private static List<String> ignorePackageNamesForSharing;
    /**
     * Filled with the two popover class names on the first check that passes the package test.
     */
    private static List<String> facebookCommentsClasses;

    /**
     * Only the Facebook package passes. className must then be non-null, and it matches either one
     * of two popover dialog classes or any name starting with "x." or "X.".
     */
    public static boolean isFacebookComments(String packageName, String className) {
        // Facebook related app
        if (!("com.facebook.katana".equals(packageName))) {
            return false;
        }

        if (facebookCommentsClasses == null) {
            facebookCommentsClasses = new ArrayList<>(2);
            facebookCommentsClasses.add("com.facebook.widget.popover.PopoverFragment$PopoverDialog");
            facebookCommentsClasses.add("com.facebook.widget.popover.SimplePopoverFragment$PopoverDialog");
        }

        // matches needs the whole name to fit, so the pattern means an x or X followed by a dot
        // and then anything. For example, "X.abc" matches but "xy.abc" does not.
        return facebookCommentsClasses.contains(className)
                || className.matches("[xX]\\..*");

    }

    public static boolean isMessengerBubble(String packageName, String className) {
        return "com.facebook.orca".equals(packageName) && "android.view.ViewGroup".equals(className);
    }

    public static boolean isStickchatBubble(String packageName, String className) {
        // Compared with canonical names, so only windows whose class is exactly ImageView or
        // ChatHeadView count; a subclass with a different name does not.
        return "com.timmystudios.stickchat".equals(packageName) && (ImageView.class.getCanonicalName().equals(className) || ChatHeadView.class.getCanonicalName().equals(className));
    }

    public static boolean isStickchatBubblePopup(String packageName, String className) {
        return "com.timmystudios.stickchat".equals(packageName) && PopupActivity.class.getCanonicalName().equals(className);
    }

    public static boolean isStickchatBubbleNotification(String packageName, String className) {
        return "com.timmystudios.stickchat".equals(packageName) && "android.widget.LinearLayout".equals(className);
    }

    /**
     * Either test alone is enough: the class test matches the stock input window in any package.
     */
    public static boolean isKeyboard(String packageName, String className) {
        return ("android.inputmethodservice.SoftInputWindow".equals(className) // Stock keyboard/Google Keyboard
                || "com.qisiemoji.inputmethod".equals(packageName));          // Kika Keyboard
    }

    public static boolean shouldIgnorePackageNameForSharing(String packageName) {
        // We create the list only once
        if (ignorePackageNamesForSharing == null) {
            ignorePackageNamesForSharing = new ArrayList<>();
        }
        return ignorePackageNamesForSharing.contains(packageName);
    }

    public static boolean isSamsungDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung");
    }

    /**
     * Returns null when no activity resolves the explicit component, so callers must check for
     * null before starting it.
     */
    public static Intent getSamsungOptimiserIntent() {
        Intent optimiserActivityIntent = new Intent();
        optimiserActivityIntent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.applocking.AppLockingViewSecureActivity");
        if (!isIntentValid(optimiserActivityIntent)) {
            return null;
        } else {
            return optimiserActivityIntent;
        }
    }

    public static boolean isHuaweiOptimiserAppInstalled() {
        return appInstalled("com.huawei.systemmanager");
    }

    /**
     * Gives the installed versionName, or "" when the package is not found.
     */
    public static String currentWhatsAppVersion() {

        PackageManager pm  = BaseApplication.getContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.whatsapp", 0);
           return  packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // WhatsApp not installed
        }
        return "";
    }

    public static Intent getAccessibilitySettingsIntent() {
        Intent accessibilityIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        if (!isIntentValid(accessibilityIntent)) {
            return null;
        } else {
            return accessibilityIntent;
        }
    }

    /**
     * An intent counts as valid when at least one activity can handle it.
     */
    private static boolean isIntentValid(Intent intent) {
        PackageManager packageManager = BaseApplication.getContext().getPackageManager();
        List<ResolveInfo> activityInfo = packageManager.queryIntentActivities(intent, 0);
        return activityInfo.size() > 0;
    }

    /**
     * Goes by the launch intent, so a package installed without a launcher activity is reported as
     * not installed.
     */
    public static boolean appInstalled(String packageName) {
        return (launchIntent(packageName) != null) ? true:false;
    }

    public static Intent launchIntent(String packageName) {
        PackageManager packageManager = BaseApplication.getContext().getPackageManager();
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the system's status_bar_height dimension by name. An identifier of 0 means it
        // was not found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Logs a warning and returns null for a package that is not installed.
     */
    public static Drawable appIcon(String packageName) {
        Context context = BaseApplication.getContext();
        Drawable icon;
        try {
            icon = context.getPackageManager()
                    .getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.w(e, "No app icon for package %s", packageName);
            icon = null;
        }
        return icon;
    }

    /**
     * Fixed display names for known chat packages, matched exactly and case-sensitively (for
     * example, "com.Slack" needs the capital S). Any other package gives "".
     */
    public static String appName(String packageName) {
        if (packageName.equals("com.facebook.orca")) {
            return "Messenger";
        } else if (packageName.equals("com.facebook.katana")) {
            return "Facebook";
        } else if (packageName.equals("com.whatsapp")) {
            return "WhatsApp";
        } else if (packageName.equals("com.viber.voip")) {
            return "Viber";
        } else if (packageName.equals("com.Slack")) {
            return "Slack";
        } else if (packageName.equals("com.woow.talk")) {
            return "WowApp";
        } else if (packageName.equals("com.google.android.apps.fireball")) {
            return "Allo";
        } else if (packageName.equals("org.telegram.messenger")) {
            return "Telegram";
        } else if (packageName.equals("jp.naver.line.android")) {
            return "Line";
        } else {
            return "";
        }

    }
}
