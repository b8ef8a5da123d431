/*
 * Callback with one no-argument method, fired when the custom stickers change.
 */
package com.pelderen.stickers.presentation.screen.channel.listeners;

public interface CustomStickersChangedListener {
    void onCustomStickersChanged();
}
