package com.pelderen.stickers.presentation.screen.collections;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.ClaimStickers;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.domain.model.collection.ToClaim;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.channel.ChannelView;
import com.pelderen.stickers.presentation.util.StickersLoadedObserver;
import com.pelderen.stickers.presentation.widget.ClaimStickersDialogFragment;
import com.pelderen.stickers.util.BaseSubscriber;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Offers the stickers a started collection has to claim. The dialog waits until the collection's
 * stickers have loaded in the channel, so the claimed stickers can fly to their cells.
 */
public class ClaimStickersPresenter implements CollectionListener, StickersLoadedObserver {

    private CollectionActivity collectionActivity;
    private CollectionActivityPresenter parent;
    private DataRepository dataRepository;
    private ChannelView channelView;
    private AnalyticsHandler analyticsHandler;
    private PrefsRepository prefsRepository;

    private Collection collection;
    private ToClaim toClaim;
    // The model waiting for the channel's stickers to load; null when nothing is waiting.
    private ClaimStickersViewModel pendingModel;
    private ClaimStickersDialogFragment dialog;

    public ClaimStickersPresenter(CollectionActivity collectionActivity, CollectionActivityPresenter parent, DataRepository dataRepository, ChannelView channelView, AnalyticsHandler analyticsHandler, PrefsRepository prefsRepository) {
        this.collectionActivity = collectionActivity;
        this.parent = parent;
        this.dataRepository = dataRepository;
        this.channelView = channelView;
        this.analyticsHandler = analyticsHandler;
        this.prefsRepository = prefsRepository;

        // Registered once for the screen's life: an observer must not remove itself while the
        // channel notifies.
        channelView.addStickersLoadedObserver(this);
    }

    /**
     * One claim is offered at a time, the first one the server lists. The next one comes with the
     * refresh that follows a claim.
     */
    @Override
    public void collectionReceived(Collection collection) {
        if (dialog != null && dialog.isAdded()) return;
        pendingModel = null;
        if (collection.stickersToClaim == null || collection.stickersToClaim.isEmpty()) return;

        this.collection = collection;
        toClaim = collection.stickersToClaim.get(0);

        ClaimStickersViewModel model = new ClaimStickersViewModel();
        model.stickers = new ArrayList<>();
        if (toClaim.stickersIds != null) {
            for (Integer id : toClaim.stickersIds) {
                for (Sticker sticker : collection.stickers) {
                    if (sticker.id == id) {
                        model.stickers.add(sticker);
                        break;
                    }
                }
            }
        }
        model.collectionName = collection.name;
        model.type = toClaim.type;
        model.friend = toClaim.friend;
        model.claimToken = toClaim.claimToken;
        pendingModel = model;
    }

    @Override
    public void onStickersLoaded() {
        if (pendingModel == null || !collectionActivity.canShowDialogs()) return;

        dialog = ClaimStickersDialogFragment.newInstance();
        dialog.setPresenter(this);
        dialog.update(pendingModel);
        dialog.show(collectionActivity.getSupportFragmentManager(), "ClaimStickersDialog");
        pendingModel = null;
    }

    public ImageProperties findStickerInChannel(Sticker sticker) {
        return channelView.findStickerProperties(sticker);
    }

    /**
     * Claims on the server; then the claim is logged and counted, and the collection is reloaded
     * so the claimed stickers show as owned. On failure the reload offers the claim again.
     */
    public void claimStickers(String claimToken) {
        dataRepository.claimStickers(claimToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ClaimStickers>() {
                    @Override
                    public void onNext(ClaimStickers claimStickers) {
                        dismissDialog();
                        analyticsHandler.logClaimStickers(collection.name, collection.timeFromStart, toClaim.type);
                        prefsRepository.setClaimCount(prefsRepository.getClaimCount() + 1);
                        parent.refreshObservableCollection();
                    }

                    @Override
                    public void onFilteredError(Throwable e) {
                        Timber.e("Claim failed: " + e.getLocalizedMessage());
                        dismissDialog();
                        parent.refreshObservableCollection();
                    }
                });
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        dialog = null;
    }
}
