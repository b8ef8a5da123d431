/*
 * Callback with one no-argument method, fired when the favorite stickers change.
 */
package com.pelderen.stickers.presentation.screen.channel.listeners;

public interface FavoritesStickersChangedListener {
    void onFavoritesStickersChangedListener();
}
