/*
 * Keeps the launcher icon badge in line with the badge count stored in preferences, using
 * ShortcutBadger. The constructor has the application component inject prefsRepository, which
 * updateLauncherBadge needs. The method shows the count when it is positive and removes the badge
 * otherwise.
 */
package com.pelderen.stickers.handler;

import android.content.Context;

import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import javax.inject.Inject;

import me.leolin.shortcutbadger.ShortcutBadger;

import timber.log.Timber;

public class BadgeHandler {
    @Inject
    PrefsRepository prefsRepository;

    public BadgeHandler() {
        StickersApplication.component().inject(this);
    }

    public void updateLauncherBadge() {
        final Context context = BaseApplication.getContext();
        // A count of zero or less removes the badge; any Throwable from ShortcutBadger is only
        // logged as a warning, so this method does not throw.
        if (prefsRepository.badgeCount() > 0) {
            try {
                ShortcutBadger.applyCountOrThrow(context, prefsRepository.badgeCount());
            } catch (Throwable e) {
                Timber.w(e, "Cannot apply badge to launcher icon");
            }
        } else {
            try {
                ShortcutBadger.removeCountOrThrow(context);
            } catch (Throwable e) {
                Timber.w(e, "Cannot remove badge from launcher icon");
            }
        }
    }
}
