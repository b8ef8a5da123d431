/*
 * Turns sticker taps, long taps, favourite and delete actions from a sticker screen into shares,
 * app launches, swipe-stack previews, database changes and analytics events. A screen must call
 * attachCallback before any click method, because those methods dereference callback and its
 * container; detachCallback unsubscribes pending work and drops both references. Asynchronous work
 * goes through subscribe, which runs it on the io scheduler, delivers results on the main thread
 * and admits one pending operation at a time; each subscriber clears that slot when it finishes. A
 * share runs prepareSharing, then PrepareSharingSubscriber.onNext, then share and
 * dismissShareDialog.
 */
package com.pelderen.stickers.presentation.screen.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.ChatHeadService;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.handler.AnalyticsHandler.Source;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivityPresenter;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.screen.main.ShareSwipeStackViewModel;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.presentation.util.BaseActivity;
import com.pelderen.stickers.presentation.util.BaseStickersActivity;
import com.pelderen.stickers.presentation.util.BaseSwipeStackActivity;
import com.pelderen.stickers.presentation.util.Toasts;
import com.pelderen.stickers.presentation.widget.InitStickerExchangeDialogFragment;
import com.pelderen.stickers.presentation.widget.RateDialog;
import com.pelderen.stickers.util.AndroidAppUtils;
import com.pelderen.stickers.util.BaseSubscriber;
import com.pelderen.stickers.util.GlobalStatus;
import com.pelderen.stickers.util.Strings;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class StickerCommonHelper {

    @Inject
    StickerSharer stickerSharer;

    @Inject
    AnalyticsHandler analyticsHandler;

    @Inject
    DatabaseRepository databaseRepository;

    @Inject
    DataRepository dataRepository;

    @Inject
    PrefsRepository prefsRepository;

    /**
     * Sticker and position are remembered when the outside-app mp4 save must wait for the
     * container's go-ahead, and onGoAheadSaveMp4 reads them later. They are -1 and null until the
     * first deferral, and neither is reset after use.
     */
    private int positionStickerSavedForGoAhead = -1;

    private Sticker stickerSavedForGoAhead;

    private Callback callback;

    private StickerListener stickerListener;

    /**
     * Created lazily in subscribe and set back to null by unsubscribe, because an unsubscribed
     * composite cannot hold new subscriptions.
     */
    private CompositeSubscription subscriptions;

    public StickerCommonHelper() {
        // Fills the @Inject fields above; they are null until this call returns.
        StickersApplication.component().inject(this);
    }

    /**
     * Must come before any click method. The subscribers also read both references when results
     * arrive on the main thread.
     */
    public void attachCallback(Callback callback, StickerListener stickerListener) {
        this.callback = callback;
        this.stickerListener = stickerListener;
    }

    public void detachCallback() {
        // Unsubscribing first stops pending subscribers from delivering to the callback after it
        // is set to null.
        unsubscribe();
        callback = null;
        stickerListener = null;
    }

    /**
     * Returns null when no callback is attached.
     */
    public Context getContext() {
        if (callback != null)
            return callback.getContainer();
        return null;
    }

    /**
     * Swipe-stack stickers take the default preview or share path. Any other sticker is dispatched
     * on its action, with targets read from sticker.params. Afterwards the chat head is minimized
     * when outside the app, and a valid sticker is saved as recent. URL actions with a blank url
     * skip straight to these two final steps.
     */
    public void onClickSticker(List<Sticker> stickers, Sticker sticker, int position) {
        if (sticker.allowToSwipeStack()) {
            if (callback.isInsideApp()) {
                defaultBehaviorInsideApp(stickers, sticker, position);
            } else {
                defaultBehaviorOutsideApp(sticker, position);
            }
        } else {
            if (sticker.action == Sticker.Action.OPEN_URL) {
                String url = sticker.params.get("url");
                if (!Strings.isBlank(url)) {
                    stickerSharer.openUrl(url, callback.getContainer().getString(R.string.all_app_name),
                            callback.getContainer(), !callback.isInsideApp());
                }
            } else if (sticker.action == Sticker.Action.SHARE_URL) {
                String url = sticker.params.get("url");
                if (!Strings.isBlank(url))
                    stickerSharer.shareUrl(url, callback.getContainer(), !callback.isInsideApp());
            } else if (sticker.action == Sticker.Action.OPEN_APP) {
                // Tries package_name first and falls back to fallback_app when package_name is
                // blank or no launch intent comes back. E.g. params {package_name, fallback_app,
                // ref} with no intent for package_name launch fallback_app with the extra ref.
                // Every other param is copied as a String extra in both attempts.
                String packageName = sticker.params.get("package_name");
                boolean success = false;
                if (!Strings.isBlank(packageName)) {
                    Intent intent = AndroidAppUtils.launchIntent(packageName);
                    if (intent != null) {
                        success = true;
                        for (String extra : sticker.params.keySet()) {
                            if (!extra.equals("package_name") && !extra.equals("fallback_app"))
                                intent.putExtra(extra, sticker.params.get(extra));
                        }
                        stickerSharer.openApp(intent, callback.getContainer(), !callback.isInsideApp());
                    }
                }
                if (!success) {
                    Intent intent = AndroidAppUtils.launchIntent(sticker.params.get("fallback_app"));
                    if (intent != null) {
                        for (String extra : sticker.params.keySet()) {
                            if (!extra.equals("package_name") && !extra.equals("fallback_app"))
                                intent.putExtra(extra, sticker.params.get(extra));
                        }
                        stickerSharer.openApp(intent, callback.getContainer(), !callback.isInsideApp());
                    }
                }
            } else if (sticker.action == Sticker.Action.OPEN_APP_PAGE) {
                String uri = sticker.params.get("uri");
                String packageName = sticker.params.get("package_name");
                // Opens the uri only when both params are present and the target package is
                // installed; otherwise nothing is launched.
                if (!Strings.isBlank(packageName) && !Strings.isBlank(uri) && AndroidAppUtils.appInstalled(packageName)) {
                    Intent intentAppPage = new Intent(Intent.ACTION_VIEW);
                    intentAppPage.setData(Uri.parse(uri));
                    stickerSharer.openApp(intentAppPage, callback.getContainer(), !callback.isInsideApp());
                }
            } else if (sticker.action == Sticker.Action.OPEN_RATING) {
                // Outside the app the rating action falls back to the same handling as a
                // swipe-stack sticker.
                if (callback.isInsideApp()) {
                    new RateDialog(callback.getContainer(), stickerListener).show();
                } else {
                    defaultBehaviorOutsideApp(sticker, position);
                }
            } else if (sticker.action == Sticker.Action.OPEN_DEEP_LINK && !sticker.getBoolParamsValue("enable_preview")) {
                Intent deepLink = new Intent(Intent.ACTION_VIEW);
                deepLink.setData(Uri.parse(sticker.getDeepLink()));
                getContext().startActivity(deepLink);
            } else if (sticker.action == Sticker.Action.OPEN_DUPLICATE) {
                BaseActivity baseActivity = callback.getContainer();
                InitStickerExchangeDialogFragment.newInstance(sticker).show(
                        baseActivity.getSupportFragmentManager(), "InitExchangeDialog");
            } else if (sticker.action == Sticker.Action.OPEN_NOT_COLLECTED) {
                // Assumes the container is a CollectionActivity. When the current collection has
                // started, the caller's stickers list is emptied before it is passed to
                // prepareShareSwipeStack, so the caller is left holding an empty list.
                CollectionActivityPresenter presenter = ((CollectionActivity) callback.getContainer()).getPresenter();
                if(presenter.getCurrentCollection().status != Collection.Status.NOT_STARTED){
                    stickers.clear();
                    subscribe(stickerSharer.prepareShareSwipeStack(stickers, position), new PrepareShowSwipeStackSubscriber());
                    analyticsHandler.logStartInvitation(presenter.getCurrentCollection().name, presenter.getCurrentCollection().timeFromStart, sticker);
                }
            } else if (sticker.action == Sticker.Action.OPEN_TAB && !sticker.getBoolParamsValue("enable_preview")) {
                Intent tabIntent = new Intent(getContext(), MainActivity.class);
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The numeric param is cast to int, dropping any fraction. CLEAR_TOP closes
                // activities above an existing MainActivity in the task instead of stacking
                // another one.
                tabIntent.putExtra("selected_tab", (int)sticker.getNumericParamsValue("open_tab"));
                getContext().startActivity(tabIntent);
            }

            // Both final steps run for every non-swipe-stack action, including actions that
            // launched nothing.
            if (!callback.isInsideApp())
                minimizeChatHead();
            if (sticker.isValidSticker())
                stickerSharer.saveRecentSticker(sticker);
        }
    }

    /**
     * GlobalStatus.isMessengerReplyFlow is a static flag. While it is set, a tap shares straight
     * to "com.facebook.orca" and counts the share instead of opening the preview swipe stack;
     * share() clears the flag once the reply is sent.
     */
    private void defaultBehaviorInsideApp(List<Sticker> stickers, Sticker sticker, int position) {
        if (!GlobalStatus.isMessengerReplyFlow) {
            subscribe(stickerSharer.prepareShareSwipeStack(stickers, position), new PrepareShowSwipeStackSubscriber());
            analyticsHandler.logPreviewSticker(sticker, false);
            analyticsHandler.logStickerPreview(sticker, Source.MAIN_APP);
        } else {
            prepareSharing(sticker, ShareAppInfo.shareAppInfo("com.facebook.orca"));
            prefsRepository.incrementStickerShareCount();
            analyticsHandler.logShareSticker(sticker, "com.facebook.orca", true);
            analyticsHandler.logStickerShare(sticker, "com.facebook.orca", Source.MESSENGER_REPLY, position);
        }
    }

    /**
     * Does nothing when no foreground package info is available. For the FACEBOOK_COMMENTS
     * foreground type the sticker is saved as mp4 instead of shared, and only once
     * PopupActivity.goAheadSaveMp4 returns true; otherwise it is parked in the go-ahead fields for
     * onGoAheadSaveMp4. Any other foreground package becomes the share target. The container is
     * assumed to be a PopupActivity.
     */
    private void defaultBehaviorOutsideApp(Sticker sticker, int position) {
        BubbleForegroundPackageHandler.Info foregroundInfo = stickerSharer.foregroundPackageInfo();
        if (foregroundInfo != null) {
            if (foregroundInfo.foregroundType == BubbleForegroundPackageHandler.ForegroundType.FACEBOOK_COMMENTS) {
                ShareAppInfo mp4 = ShareAppInfo.shareAppInfo("save.to.gallery.mp4");
                if (((PopupActivity) callback.getContainer()).goAheadSaveMp4(stickerListener)) {
                    prepareSharing(sticker, mp4);
                    analyticsHandler.logSaveMp4(sticker);
                    analyticsHandler.logStickerSaveMp4(sticker, position);
                } else {
                    stickerSavedForGoAhead = sticker;
                    positionStickerSavedForGoAhead = position;
                }
            } else {
                prepareSharing(sticker, ShareAppInfo.shareAppInfo(foregroundInfo.packageName));
                prefsRepository.incrementStickerShareCount();
                analyticsHandler.logShareSticker(sticker, foregroundInfo.packageName, true);
                analyticsHandler.logStickerShare(sticker, foregroundInfo.packageName, Source.BUBBLE, position);
            }
        }
    }

    /**
     * Long taps only record preview analytics under the BUBBLE source.
     */
    public void onLongClickSticker(Sticker sticker) {
        analyticsHandler.logPreviewSticker(sticker, true);
        analyticsHandler.logStickerPreview(sticker, Source.BUBBLE);
    }

    /**
     * The sticker's current type decides the direction: FAVORITE removes it, and any other type
     * saves it and logs the addition.
     */
    public void onClickFavoriteSticker(Sticker sticker) {
        Observable<Void> observable;
        boolean isAlreadyFavorite = false;
        if (sticker.type == Sticker.Type.FAVORITE) {
            isAlreadyFavorite = true;
            observable = databaseRepository.removeFavoriteSticker(sticker).share();
        } else {
            observable = databaseRepository.saveFavoriteSticker(sticker).share();
            analyticsHandler.logAddToFavorites(sticker);
        }
        // This fire-and-forget subscription makes the change on io with errors swallowed. The
        // change therefore happens even when subscribe below refuses the second observer because
        // another operation is pending; that second observer only shows the toast.
        observable
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .subscribe();
        subscribe(observable, new AddFavoriteSubscriber(isAlreadyFavorite));
    }

    /**
     * Only "save.to.gallery" targets need WRITE_EXTERNAL_STORAGE. Sharing starts from the grant
     * callback, a rationale cancels the request, and a denial does nothing. If a Dexter request is
     * already running, this tap shares nothing. The share count and analytics below are recorded
     * in every case, including denied or skipped gallery saves.
     */
    public void onClickLauncherShare(final Sticker sticker, int position, final ShareAppInfo shareAppInfo) {
        if (shareAppInfo.isGallerySaveGif()) {
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermission(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        prepareSharing(sticker, shareAppInfo);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        permissionToken.cancelPermissionRequest();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            prepareSharing(sticker, shareAppInfo);
        }
        prefsRepository.incrementStickerShareCount();
        analyticsHandler.logShareSticker(sticker, shareAppInfo.packageName, false);
        analyticsHandler.logStickerShare(sticker, shareAppInfo.packageName, Source.MAIN_APP, position);
    }

    /**
     * Local files go first. The custom, recent and favourite rows are then removed, each by its
     * own fire-and-forget io subscription with errors swallowed. Only customObservable is passed
     * to subscribe, whose subscriber just releases the pending slot.
     */
    public void onClickDeleteSticker(Sticker sticker) {
        deleteStickerFiles(sticker);

        Observable<Void> customObservable = databaseRepository.removeCustomSticker(sticker).share();
        customObservable
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .subscribe();

        Observable<Void> recentObservable = databaseRepository.removeRecentSticker(sticker).share();
        recentObservable
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .subscribe();

        customObservable.mergeWith(recentObservable);

        Observable<Void> favoriteObservable = databaseRepository.removeFavoriteSticker(sticker);
        favoriteObservable
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .subscribe();

        customObservable.mergeWith(favoriteObservable);

        subscribe(customObservable, new DeleteStickerSubscriber());
    }

    /**
     * The success toast needs both files to exist and be deleted. E.g. a deleted png with a
     * missing gif sets error and shows the failure toast, while the png stays deleted. urlPng and
     * urlGif are used as local file paths.
     */
    private void deleteStickerFiles(Sticker sticker) {
        File pngFile = new File(sticker.urlPng);
        File gifFile = new File(sticker.urlGif);
        boolean error = false;

        if (pngFile.exists() && pngFile.delete()) {
            Timber.d("Am sters png-ul");
        } else {
            error = true;
        }
        if (gifFile.exists() && gifFile.delete()) {
            Timber.d("Am sters gif-ul");
        } else {
            error = true;
        }

        if (!error) {
            Toasts.show(R.string.all_delete_successfully);
        } else {
            Toasts.show("N-am putut sa sterg fisierele din storage");
        }
    }

    /**
     * Precondition: defaultBehaviorOutsideApp has deferred a sticker. Before any deferral,
     * stickerSavedForGoAhead is null and the position is -1.
     */
    public void onGoAheadSaveMp4() {
        ShareAppInfo mp4 = ShareAppInfo.shareAppInfo("save.to.gallery.mp4");
        prepareSharing(stickerSavedForGoAhead, mp4);
        analyticsHandler.logSaveMp4(stickerSavedForGoAhead);
        analyticsHandler.logStickerSaveMp4(stickerSavedForGoAhead, positionStickerSavedForGoAhead);
    }

    /**
     * Closes the popup when the container is a PopupActivity, then calls
     * ChatHeadService.returnFromPopupActivity.
     */
    private void minimizeChatHead() {
        if (callback.getContainer() instanceof PopupActivity)
            ((PopupActivity) callback.getContainer()).closeGracefully();
        ChatHeadService.returnFromPopupActivity();
    }

    /**
     * The recent sticker and the used app are saved right away rather than after preparation
     * succeeds. They are recorded even if preparation fails or subscribe drops it as a concurrent
     * request.
     */
    private void prepareSharing(Sticker sticker, ShareAppInfo shareAppInfo) {
        subscribe(stickerSharer.prepareSharing(sticker, shareAppInfo), new PrepareSharingSubscriber());

        stickerSharer.saveRecentSticker(sticker);

        stickerSharer.saveAppUsed(shareAppInfo);
    }

    /**
     * Casts the container to BaseSwipeStackActivity; PrepareShowSwipeStackSubscriber calls this on
     * the main thread.
     */
    public void showShareSwipeStack(ShareSwipeStackViewModel shareSwipeStackViewModel) {
        ((BaseSwipeStackActivity) callback.getContainer()).showSwipeStack(shareSwipeStackViewModel, stickerListener);
    }

    /**
     * Picks the send path from the target package, and every path ends by dismissing the
     * ShareDialog fragment if it is showing.
     */
    private void share(ShareStickerInfo shareStickerInfo) {
        if (shareStickerInfo.appInfo.isFacebookMessenger()) {
            // Clearing the static flag ends the reply flow, so the next inside-app tap opens the
            // preview again.
            if (GlobalStatus.isMessengerReplyFlow && callback.isInsideApp()) {
                stickerSharer.sendFacebookMessengerReplyIntentViaSDK(shareStickerInfo, callback.getContainer());
                GlobalStatus.isMessengerReplyFlow = false;
                analyticsHandler.logMessengerShareFromReply();
            } else {
                stickerSharer.sendFacebookMessengerIntentViaSDK(shareStickerInfo, callback.getContainer());
            }
        } else if (shareStickerInfo.appInfo.isFacebook()) {
            // Custom stickers, and shares from outside the app, use the generic image intent in a
            // new task instead of sendFacebookIntent.
            if (callback.isInsideApp() && shareStickerInfo.sticker.type != Sticker.Type.CUSTOM)
                stickerSharer.sendFacebookIntent(shareStickerInfo, callback.getContainer());
            else
                stickerSharer.sendBasicImageShareIntentNewTask(shareStickerInfo, callback.getContainer());
        } else if (shareStickerInfo.appInfo.isGallerySaveGif()) {
            // Gallery saves only show a confirmation; nothing is sent to another app.
            Snackbar.make(callback.getView(), R.string.stickers_saved_to_library, Snackbar.LENGTH_SHORT).show();
        } else if (shareStickerInfo.appInfo.isWhatsApp()) {
            stickerSharer.sendToWhatsApp(shareStickerInfo, callback.getContainer());
        } else {
            stickerSharer.sendBasicImageShareIntent(shareStickerInfo, callback.getContainer());
        }

        dismissShareDialog();
    }

    /**
     * dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after the
     * activity has saved its state. The isAdded check skips a fragment that is not attached.
     */
    private void dismissShareDialog() {
        final DialogFragment shareDialogFragment = (DialogFragment) callback.getContainer()
                .getSupportFragmentManager()
                .findFragmentByTag("ShareDialog");

        if (shareDialogFragment != null && shareDialogFragment.isAdded()) {
            shareDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Outside the app no share dialog is dismissed; the container's error notification is shown in
     * both cases.
     */
    private void showErrorShare() {
        if (callback.isInsideApp())
            dismissShareDialog();
        callback.getContainer().showErrorShareNotification();
    }

    /**
     * Admits one operation at a time. While the composite still holds a subscription, the new
     * observable is never subscribed and a bad-connection toast is shown instead; e.g. after two
     * quick taps, the second is dropped until the first subscriber runs clearSubscriptions. Work
     * runs on io and results arrive on the main thread, so subscribers can touch views.
     */
    private <D> void subscribe(Observable<D> observable, BaseSubscriber<D> baseSubscriber) {
        if (subscriptions == null)
            subscriptions = new CompositeSubscription();

        if (subscriptions.hasSubscriptions()) {
            Toast.makeText(callback.getContainer(),
                    callback.getContainer().getString(R.string.stickers_share_bad_internet),
                    Toast.LENGTH_LONG
            ).show();
        } else {
            subscriptions.add(
                    observable.
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread())
                            .subscribe(baseSubscriber)
            );
        }
    }

    /**
     * clear() unsubscribes and removes the held subscription but keeps the composite usable, which
     * reopens the slot for subscribe.
     */
    private void clearSubscriptions() {
        if (subscriptions != null)
            subscriptions.clear();
    }

    /**
     * An unsubscribed composite would immediately unsubscribe anything added to it, so it is
     * dropped and subscribe creates a new one.
     */
    private void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();
        subscriptions = null;
    }

    /**
     * Supplied by the screen. isInsideApp separates the main app from the popup used outside it,
     * and getView anchors the gallery snackbar.
     */
    public interface Callback {

        boolean isInsideApp();

        BaseStickersActivity getContainer();

        View getView();
    }

    /**
     * Frees the single slot on completion or error so later taps can start new work; an error also
     * shows the share failure.
     */
    private final class PrepareSharingSubscriber extends BaseSubscriber<ShareStickerInfo> {
        @Override
        public void onFilteredError(Throwable throwable) {
            showErrorShare();
            clearSubscriptions();
        }

        @Override
        public void onCompleted() {
            clearSubscriptions();
        }

        @Override
        public void onNext(ShareStickerInfo shareStickerInfo) {
            // Targets "save.to.gallery.mp4" (isFacebookComments) are not shared. Outside the app
            // they close the popup and show the comments camera message instead of minimizing the
            // chat head. Inside the app, a MainActivity container is told that the share happened.
            if (!shareStickerInfo.appInfo.isFacebookComments()) {
                share(shareStickerInfo);
            }
            if (!callback.isInsideApp()) {
                if (!shareStickerInfo.appInfo.isFacebookComments()) {
                    minimizeChatHead();
                } else {
                    if (callback.getContainer() instanceof PopupActivity)
                        ((PopupActivity) callback.getContainer()).closeGracefully();
                    ChatHeadService.showFacebookCommentsCameraMessage();
                }
            } else {
                if (callback.getContainer() instanceof MainActivity) {
                    ((MainActivity) callback.getContainer()).stickerWasShared();
                }
            }
        }
    }

    /**
     * Shows the prepared swipe stack and, like the share subscriber, frees the slot when the work
     * completes or fails.
     */
    private final class PrepareShowSwipeStackSubscriber extends BaseSubscriber<ShareSwipeStackViewModel> {
        @Override
        public void onCompleted() {
            clearSubscriptions();
        }

        @Override
        public void onFilteredError(Throwable throwable) {
            showErrorShare();
            clearSubscriptions();
        }

        @Override
        public void onNext(ShareSwipeStackViewModel shareSwipeStackViewModel) {
            showShareSwipeStack(shareSwipeStackViewModel);
        }
    }

    /**
     * isAlreadyFavorite is captured at click time, so the toast reflects the action taken, not the
     * sticker's later type. An error only frees the slot and shows no toast.
     */
    private class AddFavoriteSubscriber extends BaseSubscriber<Void> {

        private boolean isAlreadyFavorite;

        public AddFavoriteSubscriber(boolean isAlreadyFavorite) {
            this.isAlreadyFavorite = isAlreadyFavorite;
        }

        @Override
        public void onCompleted() {
            clearSubscriptions();
        }

        @Override
        public void onFilteredError(Throwable throwable) {
            clearSubscriptions();
        }

        @Override
        public void onNext(Void s) {
            if (isAlreadyFavorite) {
                Toasts.show(R.string.all_sticker_remove_favorites);
            } else {
                Toasts.show(R.string.all_sticker_add_favorites);
            }
        }
    }

    /**
     * Has no visible effect; it only frees the subscription slot when the delete observable ends.
     */
    private class DeleteStickerSubscriber extends BaseSubscriber<Void> {

        @Override
        public void onCompleted() {
            clearSubscriptions();
        }

        @Override
        public void onFilteredError(Throwable throwable) {
            clearSubscriptions();
        }

        @Override
        public void onNext(Void s) {

        }
    }
}
