/*
 * MVP contract for the main screen. View lists what the presenter may ask the screen to show:
 * activation dialogs, a sticker preview, or search with a query. Presenter builds on the shared
 * Presenter type, which MainActivity uses through attachView and detachView, and adds resume,
 * deep-link and chat-head hooks.
 */
package com.pelderen.stickers.presentation.screen.main;

import com.pelderen.stickers.handler.AnalyticsHandler;

public interface MainContract {

    interface View {
        void showActivateBubbleLargeDialog(boolean isOnboarding, AnalyticsHandler.Source source);

        void showActivateBubbleSmallDialog(AnalyticsHandler.Source source);

        void showStickerPreview(int stickerId);

        void enterSearchModeWithQuery(String query);

        void enterSearchModeWithQueryAndPreview(String query, int stickerId);
    }

    interface Presenter extends com.pelderen.stickers.presentation.util.Presenter<View> {

        /**
         * MainActivity passes null metadata when the screen was not opened from a Messenger reply.
         */
        void onResume(String metadata, boolean stickerShared);

        /**
         * MainActivity passes stickerId -1 and an empty query when the notification did not supply
         * them.
         */
        void onReceivedNotificationWithDeepLink(String type, int stickerId, String query);

        void onToggleChatHead();
    }
}
