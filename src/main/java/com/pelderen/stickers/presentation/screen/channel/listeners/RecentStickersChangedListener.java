/*
 * Callback with one no-argument method, fired when the recent stickers change.
 */
package com.pelderen.stickers.presentation.screen.channel.listeners;

public interface RecentStickersChangedListener {

    void onRecentStickersChanged();
}
