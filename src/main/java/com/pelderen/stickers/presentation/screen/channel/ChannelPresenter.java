/*
 * Drives a sticker channel screen: it builds a ChannelViewModel for the view's channel type,
 * pushes it to the view and reloads it when related data changes. attachView sets up the sticker
 * helper, three local broadcast receivers, the network and activity observers and the database
 * listeners, then starts the first refresh; detachView removes the same registrations. Every
 * refresh first calls unsubscribe, then picks a source by channel type: local favorite, custom and
 * recent stickers plus collections, the current collection of a CollectionActivity, or a remote
 * tag query. RefreshSubscriber marks favorites, filters stickers for views outside the app,
 * updates the view and stores the model that onClickSticker reads to build the swipe stack.
 */
package com.pelderen.stickers.presentation.screen.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.ActivityStatusObserver;
import com.pelderen.stickers.component.ActivityStatusSubject;
import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.presentation.screen.channel.listeners.CustomStickersChangedListener;
import com.pelderen.stickers.presentation.screen.channel.listeners.FavoritesStickersChangedListener;
import com.pelderen.stickers.presentation.screen.channel.listeners.RecentStickersChangedListener;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.util.ShareAppInfo;
import com.pelderen.stickers.presentation.screen.util.StickerCommonHelper;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.BaseRxPresenter;
import com.pelderen.stickers.presentation.util.UiUtils;
import com.pelderen.stickers.util.BaseSubscriber;
import com.pelderen.stickers.util.NetworkChangedObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

public class ChannelPresenter extends BaseRxPresenter<ChannelView>
        implements ActivityStatusObserver, CustomStickersChangedListener,
        FavoritesStickersChangedListener, RecentStickersChangedListener, StickerListener, NetworkChangedObserver {
    private final PrefsRepository prefsRepository;
    private final DataRepository dataRepository;
    private final DatabaseRepository databaseRepository;

    /**
     * The three receivers are created once in the constructor and reused across attach and detach
     * cycles. They are registered with LocalBroadcastManager only while a view is attached.
     */
    private BroadcastReceiver updateCollectionsBroadcastReceiver;
    private BroadcastReceiver loginFinishedBroadcastReceiver;
    private BroadcastReceiver updateFeedBroadcastReceiver;
    /**
     * Holds the model last shown; it is null until the first refresh delivers. onClickSticker and
     * getViewModel read it.
     */
    private ChannelViewModel viewModel;
    /**
     * A new helper is created on each attach and set to null on detach. It supplies the Context
     * for the broadcast manager and handles the sticker actions passed on to it.
     */
    private StickerCommonHelper stickerCommonHelper;

    /**
     * The broadcast receivers are only created here. They and the database listeners are
     * registered in attachView.
     */
    public ChannelPresenter(DataRepository dataRepository, DatabaseRepository databaseRepository,
                            PrefsRepository prefsRepository) {
        this.dataRepository = dataRepository;
        this.databaseRepository = databaseRepository;
        this.prefsRepository = prefsRepository;

        createLoginFinishedBroadcastReceiver();
        createUpdateCollectionsBroadcastReceiver();
        createUpdateFeedBroadcastReceiver();
    }


    /**
     * Each of these three database callbacks triggers refreshSubscription. detachView undoes them
     * through unregisterFromListeners.
     */
    private void registerToListeners() {
        databaseRepository.addRecentStickersChangedListener(this);
        databaseRepository.addFavoriteStickersChangedListener(this);
        databaseRepository.addCustomStickersChangedListener(this);
    }

    private void unregisterFromListeners() {
        databaseRepository.removeRecentStickersChangedListener(this);
        databaseRepository.removeFavoriteStickersChangedListener(this);
        databaseRepository.removeCustomStickersChangedListener(this);
    }

    /**
     * Handles LOGIN_FINISHED by reloading, but only when the view shows a COLLECTION channel;
     * views of other channel types ignore it.
     */
    private void createLoginFinishedBroadcastReceiver() {
        loginFinishedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (view.channelType() == Channel.Type.COLLECTION) {
                    refreshSubscription();
                }
            }
        };
    }

    /**
     * Handles ACTION_COLLECTION_ACTIVITY_FINISHED. Only a FAVORITE_RECENT_CUSTOM channel reloads,
     * because that channel's sections include the collections that have stickers.
     */
    private void createUpdateCollectionsBroadcastReceiver() {
        updateCollectionsBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast can be handled while no view is attached; in that case it is
                // ignored.
                if (view == null) return;
                if (view.channelType() == Channel.Type.FAVORITE_RECENT_CUSTOM) {
                    refreshSubscription();
                }

            }
        };
    }

    /**
     * Handles ACTION_COLLECTION_STARTED by reloading for every channel type.
     */
    private void createUpdateFeedBroadcastReceiver() {
        updateFeedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (view == null) return;

                refreshSubscription();
            }
        };
    }

    @Override
    public void attachView(ChannelView view) {
        // super.attachView must run first, because refreshSubscription at the end returns early
        // while view is null.
        super.attachView(view);

        // The helper is attached before any registration below, since its getContext supplies the
        // Context for all three receiver registrations.
        this.stickerCommonHelper = new StickerCommonHelper();
        stickerCommonHelper.attachCallback(view, this);

        view.setup(this);
        LocalBroadcastManager.getInstance(stickerCommonHelper.getContext())
                .registerReceiver(loginFinishedBroadcastReceiver, new IntentFilter("LOGIN_FINISHED"));
        LocalBroadcastManager.getInstance(stickerCommonHelper.getContext())
                .registerReceiver(updateCollectionsBroadcastReceiver, new IntentFilter("ACTION_COLLECTION_ACTIVITY_FINISHED"));
        LocalBroadcastManager.getInstance(stickerCommonHelper.getContext())
                .registerReceiver(updateFeedBroadcastReceiver, new IntentFilter("ACTION_COLLECTION_STARTED"));
        StickersApplication.getInstance().getAppManager().addNetworkChangedObserver(this);
        BaseApplication.getInstance().addActivityStatusObserver(this);
        registerToListeners();

        // The first load starts only after every callback is registered, so a change that arrives
        // later still triggers a reload.
        refreshSubscription();
    }

    @Override
    public void detachView() {
        super.detachView();

        // stickerCommonHelper is set only in attachView, so this check skips the unregistering
        // when there is nothing to undo, for example on a second detach.
        if (stickerCommonHelper != null) {
            LocalBroadcastManager.getInstance(stickerCommonHelper.getContext())
                    .unregisterReceiver(loginFinishedBroadcastReceiver);
            LocalBroadcastManager.getInstance(stickerCommonHelper.getContext())
                    .unregisterReceiver(updateCollectionsBroadcastReceiver);
            LocalBroadcastManager.getInstance(stickerCommonHelper.getContext())
                    .unregisterReceiver(updateFeedBroadcastReceiver);
            StickersApplication.getInstance().getAppManager().removeNetworkChangedObserver(this);
            BaseApplication.getInstance().removeActivityStatusObserver(this);
            unregisterFromListeners();

            stickerCommonHelper.detachCallback();
            stickerCommonHelper = null;
        }
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        // Only a regained connection triggers a reload; a lost connection leaves the current model
        // on screen.
        if (connected) {
            refreshSubscription();
        }
    }

    public void refreshSubscription() {
        // unsubscribe runs before the view check, so earlier subscriptions held by the base
        // presenter are released even when no view is attached.
        unsubscribe();

        if (view == null) return;

        // The channel type is read fresh on each call, so the data source always matches the view
        // that is attached now.
        subscribe(refresh(view.channelType()), new RefreshSubscriber());
    }

    /**
     * Builds the swipe stack from viewModel, so a model must already have been delivered. The loop
     * walks sections in order, skips those before the clicked section, takes the clicked section
     * from indexInSection onward and takes every later section whole. Only stickers whose
     * allowToSwipeStack is true are kept. Example: with sections A, B and C, a click at index 2 in
     * B yields B from index 2 to its end, then all of C, after filtering.
     */
    @Override
    public void onClickSticker(Section section, Sticker sticker, int indexInSection) {
        List<Sticker> swipeStickers = new ArrayList<>();
        boolean foundStartSection = false;

        // collect swipeable stickers starting at the clicked one
        for (Section s : viewModel.channel.sections) {
            if (s.equals(section)) {
                foundStartSection = true;
            }
            if (!foundStartSection) continue;
            List<Sticker> stickers;
            if (s.equals(section)) {
                // subList is a view over the section's list, and indexInSection must lie between 0
                // and the size of that list or subList throws IndexOutOfBoundsException.
                stickers = s.stickers.subList(indexInSection, s.stickers.size());
            } else {
                stickers = s.stickers;
            }
            if (stickers == null) continue;
            for (Sticker d : stickers) {
                if (!d.allowToSwipeStack()) continue;
                // Stickers from collections that have not started are changed in place to
                // START_COLLECTION and given the section's collection. This also changes the same
                // objects held in viewModel.
                if (s.type == Section.Type.COLLECTION && s.collectionStatus == Collection.Status.NOT_STARTED) {
                    d.action = Sticker.Action.START_COLLECTION;
                    d.loadCollectionFromSection(s);
                }
                swipeStickers.add(d);
            }
        }

        stickerCommonHelper.onClickSticker(swipeStickers, sticker, indexInSection);
    }

    /**
     * These handlers pass the event straight to StickerCommonHelper, which does the actual work.
     */
    @Override
    public void onLongClickSticker(Sticker sticker) {
        stickerCommonHelper.onLongClickSticker(sticker);
    }

    @Override
    public void onClickFavoriteSticker(Sticker sticker) {
        stickerCommonHelper.onClickFavoriteSticker(sticker);
    }

    @Override
    public void onClickLauncherShare(Sticker sticker, int position, ShareAppInfo appInfo) {
        stickerCommonHelper.onClickLauncherShare(sticker, position, appInfo);
    }

    @Override
    public void onClickDeleteSticker(Sticker sticker) {
        stickerCommonHelper.onClickDeleteSticker(sticker);
    }

    @Override
    public void onGoAheadSaveMp4() {
        stickerCommonHelper.onGoAheadSaveMp4();
    }

    @Override
    public void onClickRateSticker(int rating, String comment) {
        // Starts a reload and the rating request as two separate subscriptions. RateSubscriber's
        // empty onFilteredError means a failed rating has no visible effect.
        subscribe(refresh(view.channelType()), new RefreshSubscriber());
        subscribe(dataRepository.rate(rating, comment), new RateSubscriber());
    }

    public boolean isChatHeadEnabled() {
        return prefsRepository.isChatHeadEnabled();
    }

    @Override
    public void onActivityStatusChanged(ActivityStatusSubject.ActivityStatus activityStatus) {

    }

    @Override
    public void updateStackStickers(List<Sticker> stickers) {

    }

    /**
     * Returns the pipeline without subscribing to it; refreshSubscription and onClickRateSticker
     * subscribe it.
     */
    private Observable<ChannelViewModel> refresh(Channel.Type channelType) {
        if (channelType == Channel.Type.FAVORITE_RECENT_CUSTOM) {
            // zipWith pairs the n-th emissions of its sources. The combined list therefore holds
            // the favorites, then the custom stickers, then the recent stickers, all appended to
            // the list that the favorites source emitted.
            return databaseRepository.favoriteStickers()
                    .zipWith(databaseRepository.customStickers(),
                            new Func2<List<Sticker>, List<Sticker>, List<Sticker>>() {
                                @Override public List<Sticker> call(List<Sticker> favoriteCustom, List<Sticker> customStickers) {
                                    // Appends to the favorites list itself instead of copying it.
                                    favoriteCustom.addAll(customStickers);

                                    return favoriteCustom;
                                }
                            })
                    .zipWith(databaseRepository.recentStickers(30),
                            new Func2<List<Sticker>, List<Sticker>, List<Sticker>>() {
                                @Override public List<Sticker> call(List<Sticker> favoriteCustom, List<Sticker> recentStickers) {
                                    favoriteCustom.addAll(recentStickers);

                                    return favoriteCustom;
                                }
                            })
                    .map(new Func1<List<Sticker>, ChannelViewModel>() {
                        @Override public ChannelViewModel call(List<Sticker> stickers) {
                            Channel channel = new Channel();
                            channel.type = Channel.Type.FAVORITE_RECENT_CUSTOM;
                            channel.sections = new ArrayList<>(3);

                            Section favorites = new Section();
                            Section recents = new Section();
                            Section customs = new Section();

                            favorites.stickers = new ArrayList<>();
                            recents.stickers = new ArrayList<>();
                            customs.stickers = new ArrayList<>();

                            // Sorts the stickers by type. Any type other than FAVORITE, RECENT or
                            // CUSTOM goes into recents. Example: stickers of types FAVORITE,
                            // CUSTOM and one other type give one sticker each to favorites,
                            // customs and recents.
                            for (Sticker sticker : stickers) {
                                if (sticker.type == Sticker.Type.FAVORITE) {
                                    favorites.stickers.add(sticker);
                                } else if (sticker.type == Sticker.Type.RECENT) {
                                    recents.stickers.add(sticker);
                                } else if (sticker.type == Sticker.Type.CUSTOM) {
                                    customs.stickers.add(sticker);
                                } else {
                                    recents.stickers.add(sticker);
                                }
                            }
                            // Empty sections are left out, and the sections that remain always
                            // appear in the order favorites, recents, customs. Their names come
                            // from the view's resources, so a view must be attached when this
                            // runs.
                            if (favorites.stickers.size() > 0) {
                                favorites.name = getView().getResources().getString(R.string.main_favorite);
                                channel.sections.add(favorites);
                            }
                            if (recents.stickers.size() > 0) {
                                recents.name = getView().getResources().getString(R.string.main_recent);
                                channel.sections.add(recents);
                            }
                            if (customs.stickers.size() > 0) {
                                customs.name = getView().getResources().getString(R.string.main_custom);
                                channel.sections.add(customs);
                            }
                            ChannelViewModel channelViewModel = new ChannelViewModel();
                            channelViewModel.channel = channel;
                            return channelViewModel;
                        }
                    })
                    .zipWith(getCollectionsWithStickersList(),
                            new Func2<ChannelViewModel, List<Collection>, ChannelViewModel>() {
                                @Override public ChannelViewModel call(ChannelViewModel channelViewModel, List<Collection> collections) {
                                    for (Collection collection : collections) {
                                        if (collection.stickers.size() > 0) {
                                            Section s = new Section();
                                            s.name = collection.name;
                                            s.stickers = new ArrayList<>(collection.stickers);

                                            channelViewModel.channel.sections.add(s);
                                        }
                                    }

                                    return channelViewModel;
                                }
                            });
        }
        if (channelType == Channel.Type.COLLECTION) {
            // The helper's Context must be a CollectionActivity; the cast throws
            // ClassCastException otherwise.
            return ((CollectionActivity) stickerCommonHelper.getContext()).getPresenter()
                    .getCurrentCollectionObservable()
                    .map(new Func1<Collection, ChannelViewModel>() {
                        @Override public ChannelViewModel call(Collection collection) {
                            Channel channel = new Channel();
                            channel.type = Channel.Type.COLLECTION;
                            channel.sections = new ArrayList<>();

                            Section duplicates = new Section();
                            duplicates.name = stickerCommonHelper.getContext().getString(R.string.collection_duplicates);
                            duplicates.stickers = new ArrayList<>();

                            // A count above 1 adds a copy marked OPEN_DUPLICATE to the duplicates
                            // section and leaves the original unchanged. A count of exactly 0
                            // marks the original OPEN_NOT_COLLECTED in place, and a count of 1
                            // keeps its action. Example: counts 3, 1 and 0 give one duplicate and
                            // one not-collected sticker.
                            for (Sticker sticker : collection.stickers) {
                                if (sticker.ownedAndClaimed > 1) {
                                    Sticker dup = new Sticker(sticker);
                                    dup.action = Sticker.Action.OPEN_DUPLICATE;
                                    duplicates.stickers.add(dup);
                                } else if (sticker.ownedAndClaimed == 0) {
                                    sticker.action = Sticker.Action.OPEN_NOT_COLLECTED;
                                }
                            }

                            // The duplicates section is added, as the first section, only when it
                            // has stickers.
                            if (duplicates.stickers.size() > 0) {
                                channel.sections.add(duplicates);
                            }

                            Section s = new Section();
                            s.name = "";
                            // This section shares the collection's own list, so the removals made
                            // later in RefreshSubscriber also change collection.stickers.
                            s.stickers = collection.stickers;

                            channel.sections.add(s);

                            // For NOT_STARTED and STARTED collections, a final section with no
                            // name and no sticker list is appended. SetFavoritesAction skips it
                            // through its null check.
                            if (collection.status == Collection.Status.NOT_STARTED
                                    || collection.status == Collection.Status.STARTED) {
                                Section collectionCard = new Section();
                                channel.sections.add(collectionCard);
                            }

                            ChannelViewModel channelViewModel = new ChannelViewModel();
                            channelViewModel.channel = channel;
                            return channelViewModel;
                        }
                    });
        } else {
            // Every other channel type comes from the remote tag query and is cleaned by
            // StickersByTagResponseToChannelViewModelMapper.
            return dataRepository.getStickersByTag(channelType)
                    .map(new StickersByTagResponseToChannelViewModelMapper());
        }
    }

    private Observable<List<Collection>> getCollectionsWithStickersList() {
        return dataRepository.getCollectionsWithStickersList();
    }

    public ChannelView getView() {
        return view;
    }

    /**
     * Any change to favorite, recent or custom stickers rebuilds the whole model through
     * refreshSubscription.
     */
    @Override
    public void onFavoritesStickersChangedListener() {
        refreshSubscription();
    }

    @Override
    public void onRecentStickersChanged() {
        refreshSubscription();
    }

    @Override
    public void onCustomStickersChanged() {
        refreshSubscription();
    }

    /**
     * Receives the rating result; onFilteredError is empty, so errors are discarded.
     */
    private final class RateSubscriber extends BaseSubscriber<Void> {
        @Override
        public void onFilteredError(Throwable e) {
        }
    }

    /**
     * Post-processes each delivered model before it reaches the view: it marks the favorites,
     * filters the stickers, updates the view and then stores the model.
     */
    private final class RefreshSubscriber extends BaseSubscriber<ChannelViewModel> {
        @Override
        public void onNext(ChannelViewModel channelViewModel) {

            // Observable.just emits once, so zipWith uses only the first favorites emission. This
            // inner chain is subscribed directly, not through the presenter's subscribe helper.
            Observable.just(channelViewModel)
                    .zipWith(databaseRepository.favoriteStickers(),
                            new SetFavoritesAction())
                    .map(new Func1<ChannelViewModel, ChannelViewModel>() {
                        @Override public ChannelViewModel call(ChannelViewModel channelViewModel) {
                            // Outside the app only plain stickers remain. A sticker is removed if
                            // its action is not DEFAULT or if its collectionId is not zero, and
                            // sections left empty are removed. Iterator.remove lets the lists
                            // shrink during the walk.
                            if (!view.isInsideApp()) {
                                Iterator<Section> iterator = channelViewModel.channel.sections.iterator();

                                while (iterator.hasNext()) {
                                    Section section = iterator.next();

                                    Iterator<Sticker> stickerIterator = section.stickers.iterator();

                                    while (stickerIterator.hasNext()) {
                                        Sticker sticker = stickerIterator.next();
                                        if (sticker.action != Sticker.Action.DEFAULT || sticker.collectionId != 0) {
                                            stickerIterator.remove();
                                        }
                                    }

                                    if (section.stickers.size() == 0) {
                                        iterator.remove();
                                    }
                                }
                            }
                            return channelViewModel;
                        }
                    })
                    .subscribe(new Action1<ChannelViewModel>() {
                        @Override public void call(ChannelViewModel channelViewModel) {
                            // viewModel is assigned only here, after the view update, so it holds
                            // the model last sent to the view.
                            view.update(channelViewModel);
                            viewModel = channelViewModel;
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            // Errors in this post-processing are only logged, and the view keeps
                            // its previous model.
                            Timber.e(throwable.getMessage());
                        }
                    });

        }

        @Override
        public void onFilteredError(Throwable e) {
            Timber.e(e.getMessage());
            view.showErrorRefresh();
        }
    }

    /**
     * Returns null until the first refresh has delivered a model.
     */
    public ChannelViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Drops sections with no stickers, removes the rate sticker once the app is rated, and saves
     * the total sticker count to preferences. Example: sections of 4, 0 and 3 stickers in an
     * unrated app leave two sections and save 7.
     */
    private class StickersByTagResponseToChannelViewModelMapper implements Func1<Channel, ChannelViewModel> {
        @Override public ChannelViewModel call(Channel channel) {

            Iterator<Section> it = channel.sections.iterator();

            int counter = 0;
            while (it.hasNext()) {
                Section s = it.next();
                if (s.stickers.size() == 0) {
                    it.remove();
                }
                // The rate sticker is removed after the empty check, so a section emptied here
                // stays in the list. The count below uses the size after removal.
                if (prefsRepository.isAppRated()) {
                    UiUtils.removeRateSticker(s);
                }
                counter += s.stickers.size();
            }

            Timber.d("Current stickers count: " + counter);
            prefsRepository.saveCurrentStickersCount(counter);

            ChannelViewModel channelViewModel = new ChannelViewModel();
            channelViewModel.channel = channel;

            return channelViewModel;
        }
    }

    /**
     * Marks a channel sticker FAVORITE, in place, when the id from createStickerDatabaseId matches
     * the id of any stored favorite. Matching uses equal ids, not the same object, and the search
     * stops at the first match. The check runs once for every favorite on every sticker in every
     * section. Sections whose sticker list is null are skipped.
     */
    public class SetFavoritesAction implements Func2<ChannelViewModel, List<Sticker>, ChannelViewModel> {
        @Override public ChannelViewModel call(ChannelViewModel channelViewModel, List<Sticker> stickers) {

            for (Section section : channelViewModel.channel.sections) {
                if (section.stickers == null) continue;
                for (Sticker channelSticker : section.stickers) {
                    for (Sticker localSticker : stickers) {
                        if (databaseRepository.createStickerDatabaseId(channelSticker).equals(
                                databaseRepository.createStickerDatabaseId(localSticker))) {
                            channelSticker.type = Sticker.Type.FAVORITE;
                            break;
                        }
                    }
                }
            }
            return channelViewModel;
        }
    }
}
