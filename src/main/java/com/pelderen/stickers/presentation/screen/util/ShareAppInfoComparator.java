/*
 * Orders share targets for display. Higher usageCount comes first; among equal counts a fixed
 * package priority list decides, with the default SMS package ranked fourth. The SMS package is
 * fixed once at construction. A pair in which neither side matches a listed package compares as 0.
 */
package com.pelderen.stickers.presentation.screen.util;

import com.pelderen.stickers.util.Strings;

import java.util.Comparator;

import timber.log.Timber;

public class ShareAppInfoComparator implements Comparator<ShareAppInfo> {

    private String defaultSmsPackageName;

    public ShareAppInfoComparator(String defaultSmsPackageName) {

        // A blank or null argument is replaced, so the equals calls on it in compare never run on
        // null.
        this.defaultSmsPackageName = !Strings.isBlank(defaultSmsPackageName)
                ? defaultSmsPackageName
                : "";
        Timber.d("Default sms application package name: %s", defaultSmsPackageName);
    }

    @Override
    public int compare(ShareAppInfo a, ShareAppInfo b) {

        // Sorts by usageCount, highest first; e.g. counts 5 and 3 give -1, putting the 5 before
        // the 3.
        if (a.usageCount > b.usageCount) {
            return -1;
        } else if (a.usageCount < b.usageCount) {
            return 1;
        }

        // First rule
        if ("com.facebook.orca".equals(a.packageName)) {
            return -1;
        } else if ("com.facebook.orca".equals(b.packageName)) {
            return 1;
        }
        // End first rule

        // Second rule
        if ("com.whatsapp".equals(a.packageName)) {
            return -1;
        } else if ("com.whatsapp".equals(b.packageName)) {
            return 1;
        }
        // End second rule

        // Third rule
        if ("com.facebook.katana".equals(a.packageName)) {
            return -1;
        } else if ("com.facebook.katana".equals(b.packageName)) {
            return 1;
        }
        // End Third rule

        // Fourth rule
        String smsPackageName = defaultSmsPackageName;
        // Kept after the three rules above, so on tied counts the default SMS app never outranks
        // those packages.
        if (smsPackageName.equals(a.packageName)) {
            return -1;
        } else if (smsPackageName.equals(b.packageName)) {
            return 1;
        }
        // End fourth rule

        if ("com.skype.raider".equals(a.packageName)) {
            return -1;
        } else if ("com.skype.raider".equals(b.packageName)) {
            return 1;
        }

        if ("com.snapchat.android".equals(a.packageName)) {
            return -1;
        } else if ("com.snapchat.android".equals(b.packageName)) {
            return 1;
        }

        if ("com.viber.voip".equals(a.packageName)) {
            return -1;
        } else if ("com.viber.voip".equals(b.packageName)) {
            return 1;
        }

        if ("com.woow.talk".equals(a.packageName)) {
            return -1;
        } else if ("com.woow.talk".equals(b.packageName)) {
            return 1;
        }

        if ("com.Slack".equals(a.packageName)) {
            return -1;
        } else if ("com.Slack".equals(b.packageName)) {
            return 1;
        }

        if ("com.google.android.apps.fireball".equals(a.packageName)) {
            return -1;
        } else if ("com.google.android.apps.fireball".equals(b.packageName)) {
            return 1;
        }


        if ("save.to.gallery".equals(a.packageName)) {
            return -1;
        } else if ("save.to.gallery".equals(b.packageName)) {
            return 1;
        } else {
            return 0;
        }
    }
}
