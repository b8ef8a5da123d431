/*
 * Checks the runtime conditions a floating bubble needs, builds local file names from sticker
 * urls, sizes sticker grid and list cells from screen width, and maps between BubbleComponent
 * values and package names. Both permission checks read system state through the context from
 * BaseApplication, and allNeededPermissionsForBubbleEnabled combines them. packageNameOfComponent
 * and bubbleComponent are inverse lookups over the same package strings, except that one package
 * maps back to two components depending on the class name.
 */
package com.pelderen.stickers.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.domain.model.BubbleComponent;

import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import timber.log.Timber;

public final class StickersUtils {
    public static boolean canDrawOverlays() {
        final Context context = BaseApplication.getContext();
        // Below API 23 the overlay permission is granted at install time and
        // Settings.canDrawOverlays does not exist, so the check is skipped and true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return Settings.canDrawOverlays(context);
    }

    /**
     * Returns true when the accessibility check is turned off through StickersApplication.allowAccessibilityEnable,
     * otherwise checks whether this app's accessibility service is among the enabled ones.
     */
    public static boolean isAccessibilityServiceEnabled() {
        if (!StickersApplication.allowAccessibilityEnable) {
            return true;
        }

        final AccessibilityManager accessibilityManager = (AccessibilityManager) BaseApplication.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only enabled services are listed, with every feedback type included through
        // FEEDBACK_ALL_MASK, so an installed but disabled service does not count.
        final List<AccessibilityServiceInfo> installedServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

        if (installedServices == null) {
            return false;
        }
        for (AccessibilityServiceInfo service : installedServices) {
            if (service == null) {
                continue;
            }
            final ResolveInfo resolveInfo = service.getResolveInfo();
            if (resolveInfo == null) {
                continue;
            }
            final ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            // Null entries, entries without resolve info and entries without service info are
            // skipped rather than failing; the match is on package name only, so any enabled
            // service from that package counts.
            if (serviceInfo != null && "com.timmystudios.stickchat".equals(serviceInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAccessibilityServiceSystemBug() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("ALLVIEW")) {
            return false;
        }

        // On ALLVIEW devices a missing or empty list of enabled accessibility services
        // is treated as the system bug
        final AccessibilityManager accessibilityManager = (AccessibilityManager) BaseApplication.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        final List<AccessibilityServiceInfo> installedServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

        // On these devices, false is returned as soon as at least one enabled service is listed,
        // including services from other apps.
        return (installedServices == null || installedServices.size() == 0);
    }

    public static boolean allNeededPermissionsForBubbleEnabled() {
        // Short-circuit order means the accessibility manager is queried only when the overlay
        // check has already passed.
        return canDrawOverlays() && isAccessibilityServiceEnabled();
    }

    /**
     * Keeps only the word characters after the last '/' and puts a dot before the last three of
     * them. For example, ".../sticker_01.gif" becomes "sticker_01gif", then "sticker_01.gif". A
     * blank url, a url with no '/', or fewer than three characters left after stripping gives the
     * placeholder name.
     */
    public static String getCleanFileNameFromUrl(String url) {
        if (Strings.isBlank(url)) {
            return "sticker_placeholder.gif";
        }

        final int removeIndex = url.lastIndexOf('/');

        if (removeIndex < 0) {
            return "sticker_placeholder.gif";
        }
        // The substring starts at the '/' itself, and \W+ then strips it along with dots, dashes
        // and other non-word characters, leaving letters, digits and underscores;
        // "x/my-sticker.png" gives "mystickerpng" and then "mysticker.png".
        String fileName = url.substring(removeIndex).replaceAll("\\W+", "");
        if (fileName.length() < 3) {
            Timber.e(new Throwable("Clean file name from url fails"), "The url is [%s]", url);
            return "sticker_placeholder.gif";
        }
        // The last three characters are always treated as the extension, so a three-character
        // result such as "gif" becomes ".gif".
        fileName = fileName.substring(0, fileName.length() - 3) + "." + fileName.substring(fileName.length() - 3);
        return fileName;
    }

    public static int daysSinceInstall() {
        final LocalDate first = MiscUtils.getFirstInstallDateTime().toLocalDate();
        final LocalDate second = new LocalDate();
        // Both dates are local dates in the default time zone, so the count is in whole calendar
        // days: installed yesterday at 23:59 and checked today at 00:01 gives 1.
        return Days.daysBetween(first, second).getDays();
    }

    /**
     * cols is a resource id, not a column count; the integer it resolves to divides the width.
     * Both operands are int, so the division truncates before Math.round: 1081 pixels over 4
     * columns gives 270.
     */
    public static int stickerContainerSizeGrid(final int widthPixels, final int cols) {
        return Math.round(widthPixels / BaseApplication.getContext()
                .getResources().getInteger(cols));
    }

    public static int stickerContainerSizeList(final int widthPixels, final int cols) {
        // Each cell gets 3 parts of a width split into 3 × columns + 1 parts, leaving one part
        // spare; with 3 columns and 1080 pixels that is 3 / 10 × 1080 = 324.
        return Math.round(3f / (3 * (BaseApplication.getContext()
                .getResources().getInteger(cols)) + 1) * widthPixels);
    }

    public static int duplicateStickerCountBadgeSize(final int oSize) {
        // The badge is 30 percent of the given size, rounded: 100 gives 30, and 55 gives 17
        // because 16.5 rounds up.
        return Math.round(oSize * 0.3f);
    }

    public static String packageNameOfComponent(BubbleComponent component) {
        // Two components share one package string, and any component not listed yields an empty
        // string; a null component throws NullPointerException from the switch.
        switch (component) {
            case FACEBOOK_MESSENGER:
                return "com.facebook.orca";
            case FACEBOOK:
                return "com.facebook.katana";
            case FACEBOOK_COMMENTS:
                return "com.facebook.katana";
            case WHATSAPP:
                return "com.whatsapp";
            case VIBER:
                return "com.viber.voip";
            case SLACK:
                return "com.Slack";
            case WOWAPP:
                return "com.woow.talk";
            case ALLO:
                return "com.google.android.apps.fireball";
            case TELEGRAM:
                return "org.telegram.messenger";
            case LINE:
                return "jp.naver.line.android";
        }
        return "";
    }

    public static BubbleComponent bubbleComponent(final String packageName, final String className) {
        switch (packageName) {
            case "com.facebook.orca":
                return BubbleComponent.FACEBOOK_MESSENGER;
            case "com.facebook.katana":
                // This package serves two components, so the class name decides between them
                // through the AndroidAppUtils check.
                if (AndroidAppUtils.isFacebookComments(packageName, className)) {
                    return BubbleComponent.FACEBOOK_COMMENTS;
                } else {
                    return BubbleComponent.FACEBOOK;
                }
            case "com.whatsapp":
                return BubbleComponent.WHATSAPP;
            case "com.viber.voip":
                return BubbleComponent.VIBER;
            case "com.Slack":
                return BubbleComponent.SLACK;
            case "com.woow.talk":
                return BubbleComponent.WOWAPP;
            case "com.google.android.apps.fireball":
                return BubbleComponent.ALLO;
            case "org.telegram.messenger":
                return BubbleComponent.TELEGRAM;
            case "jp.naver.line.android":
                return BubbleComponent.LINE;
            // Unknown packages give null, so callers must handle a missing component; a null
            // packageName throws NullPointerException from the string switch.
            default:
                return null;
        }
    }


}
