/*
 * Shares a sample sticker from an onboarding page. Each share click builds the target app's info,
 * subscribes a PrepareSharingSubscriber to the sharer's preparation stream, records the app as
 * used, and logs the page position with the file name from the sticker's URL. The subscriber sends
 * the prepared result through the matching sharer method using the container's activity, and
 * reports errors through the container.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.util.ShareAppInfo;
import com.pelderen.stickers.presentation.screen.util.ShareStickerInfo;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;
import com.pelderen.stickers.presentation.util.BaseRxPresenter;
import com.pelderen.stickers.util.BaseSubscriber;
import com.pelderen.stickers.util.StickersUtils;

public class OnboardingStepPresenter extends BaseRxPresenter<Object>
        implements OnboardingContract.Presenter {

    private OnboardingContract.Container container;
    private AnalyticsHandler analyticsHandler;
    private StickerSharer stickerSharer;

    public OnboardingStepPresenter(
            OnboardingContract.Container container,
            AnalyticsHandler analyticsHandler,
            StickerSharer stickerSharer) {
        this.container = container;
        this.analyticsHandler = analyticsHandler;
        this.stickerSharer = stickerSharer;
    }

    @Override
    public void onClickShareMessenger(Sticker sticker, int position) {
        final ShareAppInfo appInfo = ShareAppInfo.shareAppInfo("com.facebook.orca");
        onPrepareSharing(sticker, appInfo);
        // This path logs the GIF URL's file name, and the step view sets only urlGif for it.
        analyticsHandler.logBubbleOnboardingViewPagerShareSticker(position, StickersUtils.getCleanFileNameFromUrl(sticker.urlGif), "messenger");
    }

    @Override
    public void onClickShareWhatsapp(Sticker sticker, int position) {
        final ShareAppInfo appInfo = ShareAppInfo.shareAppInfo("com.whatsapp");
        onPrepareSharing(sticker, appInfo);
        // This path logs the MP4 URL's file name, and the step view sets both URLs for it.
        analyticsHandler.logBubbleOnboardingViewPagerShareSticker(position, StickersUtils.getCleanFileNameFromUrl(sticker.urlMp4), "whatsapp");
    }

    private void onPrepareSharing(
            Sticker sticker,
            ShareAppInfo appInfo) {
        // The base presenter handles the subscription. saveAppUsed runs right after subscribing,
        // whether or not preparation later fails.
        subscribe(
                stickerSharer.prepareSharing(sticker, appInfo),
                new PrepareSharingSubscriber());
        stickerSharer.saveAppUsed(appInfo);
    }

    private final class PrepareSharingSubscriber extends BaseSubscriber<ShareStickerInfo> {

        public PrepareSharingSubscriber() {
        }

        @Override
        public void onFilteredError(Throwable e) {
            // Errors that reach this handler are reported to the user through the container.
            container.showErrorShareNotification();
        }

        @Override
        public void onNext(ShareStickerInfo stickerInfo) {
            // A result for any other app is dropped without sending anything.
            if (stickerInfo.appInfo.isFacebookMessenger()) {
                stickerSharer.sendFacebookMessengerIntentViaSDK(stickerInfo, container.getActivity());
            } else if (stickerInfo.appInfo.isWhatsApp()) {
                stickerSharer.sendToWhatsApp(stickerInfo, container.getActivity());
            }
        }
    }
}
