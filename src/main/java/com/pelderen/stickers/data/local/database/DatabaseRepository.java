/*
 * Reads and writes locally stored stickers, cached channels and share-app usage counts through
 * RxCupboard, and tells registered listeners when the recent, favorite or custom sticker sets
 * change. Sticker rows get an id derived from the sticker's numeric id and GIF URL, and channels
 * one derived from their type, so saving the same sticker or channel type again targets the same
 * row. The sticker save methods first look up the stored row and write that row back if it exists,
 * keeping its fields. Their queries run on the io scheduler and deliver on the Android main
 * thread, so the listeners they notify run on the main thread.
 */
package com.pelderen.stickers.data.local.database;

import android.support.v4.util.Pair;

import com.pelderen.stickers.data.local.database.model.ShareAppLocal;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.channel.listeners.CustomStickersChangedListener;
import com.pelderen.stickers.presentation.screen.channel.listeners.FavoritesStickersChangedListener;
import com.pelderen.stickers.presentation.screen.channel.listeners.RecentStickersChangedListener;

import java.util.ArrayList;
import java.util.List;

import nl.nl2312.rxcupboard.RxDatabase;
import nl.qbusict.cupboard.DatabaseCompartment.QueryBuilder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DatabaseRepository {
    private RxDatabase rxDatabase;

    /**
     * The notify methods iterate these plain ArrayLists, so adding or removing a listener from
     * inside a callback for the same list would throw ConcurrentModificationException.
     */
    private List<RecentStickersChangedListener> recentStickersChangedListeners;
    private List<FavoritesStickersChangedListener> favoritesStickersChangedListeners;
    private List<CustomStickersChangedListener> customStickersChangedListeners;

    public DatabaseRepository(RxDatabase rxDatabase) {
        this.rxDatabase = rxDatabase;

        recentStickersChangedListeners = new ArrayList<>();
        favoritesStickersChangedListeners = new ArrayList<>();
        customStickersChangedListeners = new ArrayList<>();
    }

    /**
     * zip waits for one cached channel of each type and flattens every section's stickers into one
     * list, FEED before LOVE, and the map returns the first match or null. If either channel is
     * absent, first() in channelCache errors and onErrorResumeNext turns that into an empty
     * stream, so nothing is emitted at all.
     */
    public Observable<Sticker> getStickerFromCache(final int stickerId) {
        return Observable.zip(
                channelCache(Channel.Type.FEED),
                channelCache(Channel.Type.LOVE),
                new Func2<Channel, Channel, List<Sticker>>() {
                    @Override
                    public List<Sticker> call(Channel feed, Channel love) {
                        List<Sticker> result = new ArrayList<>();

                        List<Channel> channels = new ArrayList<Channel>();
                        channels.add(feed);
                        channels.add(love);

                        for (Channel channel : channels) {
                            for (Section section : channel.sections) {
                                for (Sticker sticker : section.stickers) {
                                    result.add(sticker);
                                }
                            }
                        }

                        return result;
                    }
                })
                .onErrorResumeNext(Observable.<List<Sticker>>empty()).map(new Func1<List<Sticker>, Sticker>() {
                    @Override
                    public Sticker call(List<Sticker> stickers) {
                        // Example: with stickerId 7 and sticker 7 present in both channels, the
                        // FEED copy is returned because FEED stickers are added first.
                        for (Sticker sticker : stickers) {
                            if (stickerId == sticker.id) return sticker;
                        }
                        return null;
                    }
                });
    }

    public Observable<Channel> channelCache(Channel.Type channelType) {
        // The row id is the hash of the type name, matching what saveChannelCache writes; first()
        // makes the stream fail if no row of that type is stored.
        String id = String.valueOf(createChannelDatabaseId(channelType));
        return rxDatabase.query(Channel.class, "_id = " + id)
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> saveChannelCache(final Channel channel) {
        // Assigning _id from the type before put means a later save of the same type replaces the
        // earlier row instead of adding another.
        channel._id = createChannelDatabaseId(channel);
        rxDatabase.put(channel);
        // put is called directly rather than inside the returned stream, which completes without
        // items.
        return Observable.empty();
    }

    public Observable<Void> removeChannelCache() {
        // Subscribes right away, so each stored channel is deleted as the query emits it, whether
        // or not the returned stream is ever subscribed.
        rxDatabase.query(Channel.class).subscribe(new Action1<Channel>() {
            @Override
            public void call(Channel channel) {
                rxDatabase.delete(channel);
            }
        });
        return Observable.empty();
    }

    public Observable<List<Sticker>> recentStickers(final int limit) {
        // Most-shared first, ties broken by newest timestamp; take(limit) keeps the top rows
        // before toList, so limit 0 gives an empty list and a limit above the row count gives
        // every row.
        QueryBuilder<RecentSticker> recentStickerQueryBuilder = rxDatabase.buildQuery(RecentSticker.class)
                .orderBy("numShare desc, timestamp desc");

        return rxDatabase.query(recentStickerQueryBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(limit)
                .toList()
                .map(new Func1<List<RecentSticker>, List<Sticker>>() {
                    @Override
                    public List<Sticker> call(List<RecentSticker> recentStickers) {
                        // Copied into a List<Sticker> because a List<RecentSticker> cannot be
                        // returned as one directly.
                        return new ArrayList<Sticker>(recentStickers);
                    }
                });
    }

    public Observable<Void> saveRecentSticker(final Sticker sticker) {
        final RecentSticker newRecentSticker = new RecentSticker(sticker);
        // The id is computed the same way as for any earlier save, so the query below finds an
        // existing row for this sticker.
        newRecentSticker._id = createStickerDatabaseId(newRecentSticker);

        String stickerId = String.valueOf(newRecentSticker._id);
        return rxDatabase.query(RecentSticker.class, "_id = " + stickerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrDefault(newRecentSticker)
                .concatMap(new Func1<RecentSticker, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(RecentSticker recentSticker) {
                        // The type is set before the put so the stored row is marked recent, and
                        // listeners are told after the write, on the main thread because of
                        // observeOn above.
                        recentSticker.type = Sticker.Type.RECENT;
                        rxDatabase.put(recentSticker);
                        notifyRecentStickersChangedListeners();
                        return Observable.empty();
                    }
                });
    }

    public Observable<Void> removeRecentSticker(Sticker sticker) {
        final RecentSticker stickerToRemove = new RecentSticker(sticker);
        // The delete matches on _id, so a fresh copy carrying the recomputed id is enough to
        // remove the stored row.
        stickerToRemove._id = createStickerDatabaseId(stickerToRemove);
        rxDatabase.delete(stickerToRemove);
        // Unlike the save path, the delete and notification happen at call time on the caller's
        // thread; the returned stream carries no result.
        notifyRecentStickersChangedListeners();
        return Observable.empty();
    }

    public Observable<List<Sticker>> favoriteStickers() {
        // All favorites in share-count then timestamp order, with no limit, unlike recentStickers.
        QueryBuilder<FavoriteSticker> recentStickerQueryBuilder = rxDatabase.buildQuery(FavoriteSticker.class)
                .orderBy("numShare desc, timestamp desc");

        return rxDatabase.query(recentStickerQueryBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .map(new Func1<List<FavoriteSticker>, List<Sticker>>() {
                    @Override
                    public List<Sticker> call(List<FavoriteSticker> favoriteStickers) {
                        return new ArrayList<Sticker>(favoriteStickers);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> saveFavoriteSticker(Sticker sticker) {
        final FavoriteSticker favoriteSticker = new FavoriteSticker(sticker);
        favoriteSticker._id = createStickerDatabaseId(favoriteSticker);

        String stickerId = String.valueOf(favoriteSticker._id);
        // Same look-up-then-write flow as saveRecentSticker, except the stream emits one null item
        // before completing, so a subscriber's onNext runs once.
        return rxDatabase.query(FavoriteSticker.class, "_id = " + stickerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrDefault(favoriteSticker)
                .concatMap(new Func1<FavoriteSticker, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(FavoriteSticker favoriteSticker) {
                        favoriteSticker.type = Sticker.Type.FAVORITE;
                        rxDatabase.put(favoriteSticker);
                        notifyFavoriteStickersChangedListeners();

                        return Observable.just(null);
                    }
                });
    }

    public Observable<Void> removeFavoriteSticker(Sticker sticker) {
        final FavoriteSticker stickerToRemove = new FavoriteSticker(sticker);
        stickerToRemove._id = createStickerDatabaseId(stickerToRemove);
        // Deletes and notifies at call time; the returned stream emits a single null.
        rxDatabase.delete(stickerToRemove);
        notifyFavoriteStickersChangedListeners();
        return Observable.just(null);
    }

    public Observable<List<Sticker>> customStickers() {
        QueryBuilder<CustomSticker> customStickersQueryBuilder = rxDatabase.buildQuery(CustomSticker.class)
                .orderBy("numShare desc, timestamp desc");

        // All custom stickers in the same share-count then timestamp order, queried on io and
        // delivered on the main thread.
        return rxDatabase.query(customStickersQueryBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .map(new Func1<List<CustomSticker>, List<Sticker>>() {
                    @Override
                    public List<Sticker> call(List<CustomSticker> customStickers) {
                        return new ArrayList<Sticker>(customStickers);
                    }
                });
    }

    public Observable<Void> saveCustomSticker(int stickerId, String stickerGif, String stickerPng) {
        final CustomSticker customSticker = new CustomSticker();
        customSticker.id = stickerId;
        customSticker.urlPng = stickerPng;
        // The GIF URL feeds the row id, so stickerGif must not be null or createStickerDatabaseId
        // throws NullPointerException; saving the same id and GIF again targets the same row.
        customSticker.urlGif = stickerGif;
        customSticker._id = createStickerDatabaseId(customSticker);
        customSticker.action = Sticker.Action.DEFAULT;

        String id = String.valueOf(customSticker._id);
        return rxDatabase.query(CustomSticker.class, "_id = " + id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrDefault(customSticker)
                .concatMap(new Func1<CustomSticker, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(CustomSticker storedSticker) {
                        customSticker.type = Sticker.Type.CUSTOM;
                        rxDatabase.put(storedSticker);
                        notifyCustomStickersChangedListeners();
                        return Observable.just(null);
                    }
                });
    }

    public Observable<Void> removeCustomSticker(Sticker sticker) {
        // _id is set on the caller's own sticker before copying, so each of the three copies is
        // made from a sticker that already carries the row id.
        sticker._id = createStickerDatabaseId(sticker);

        CustomSticker customStickerToRemove = new CustomSticker(sticker);
        // The same id is removed from the custom, favorite and recent tables, so a deleted custom
        // sticker does not remain in the other lists.
        rxDatabase.delete(customStickerToRemove);

        FavoriteSticker favoriteStickerToRemove = new FavoriteSticker(sticker);
        rxDatabase.delete(favoriteStickerToRemove);

        RecentSticker recentStickerToRemove = new RecentSticker(sticker);
        rxDatabase.delete(recentStickerToRemove);

        notifyCustomStickersChangedListeners();
        return Observable.empty();
    }


    public Observable<Integer> stickerCountInCustomStickers(Sticker sticker) {
        // Because _id is the row key, the count is 0 when the sticker is not stored as custom and
        // 1 when it is; no schedulers are set, so the query runs on the subscriber's thread.
        final Long id = createStickerDatabaseId(sticker);
        final String stringId = String.valueOf(id);
        return rxDatabase.query(CustomSticker.class, "_id = " + stringId).count();
    }

    public Observable<List<Pair<String, Long>>> shareAppsUsageCount() {
        // Emits one list of (package name, usage count) pairs from every stored share-app row; the
        // list is empty when no app has been recorded.
        return rxDatabase.query(ShareAppLocal.class)
                .map(new Func1<ShareAppLocal, Pair<String, Long>>() {
                    @Override
                    public Pair<String, Long> call(ShareAppLocal shareAppLocal) {
                        return Pair.create(shareAppLocal.packageName, shareAppLocal.usageCount);
                    }
                })
                .toList();
    }

    public Observable<Void> incrementUsageCount(String packageName) {
        // The package name is bound as a query argument. When no row matches, a new ShareAppLocal
        // for that package is incremented and stored, creating the row; otherwise the stored count
        // rises by one, for example 3 becomes 4.
        return rxDatabase.query(ShareAppLocal.class, "packageName = ?", packageName)
                .firstOrDefault(new ShareAppLocal(packageName))
                .concatMap(new Func1<ShareAppLocal, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(ShareAppLocal shareApp) {
                        shareApp.usageCount++;
                        rxDatabase.put(shareApp);
                        return Observable.empty();
                    }
                });
    }

    /**
     * Listeners are not de-duplicated: adding one twice means it is notified twice, and a remove
     * drops only one entry.
     */
    public void addRecentStickersChangedListener(RecentStickersChangedListener listener) {
        recentStickersChangedListeners.add(listener);
    }

    public void addFavoriteStickersChangedListener(FavoritesStickersChangedListener listener) {
        favoritesStickersChangedListeners.add(listener);
    }

    public void addCustomStickersChangedListener(CustomStickersChangedListener listener) {
        customStickersChangedListeners.add(listener);
    }

    public void removeRecentStickersChangedListener(RecentStickersChangedListener listener) {
        recentStickersChangedListeners.remove(listener);
    }

    public void removeFavoriteStickersChangedListener(FavoritesStickersChangedListener listener) {
        favoritesStickersChangedListeners.remove(listener);
    }

    public void removeCustomStickersChangedListener(CustomStickersChangedListener listener) {
        customStickersChangedListeners.remove(listener);
    }

    /**
     * Listeners run in registration order on whatever thread calls this, which is the main thread
     * on the save path and the caller's thread on the remove path.
     */
    public void notifyRecentStickersChangedListeners() {
        for (RecentStickersChangedListener listener : recentStickersChangedListeners) {
            listener.onRecentStickersChanged();
        }
    }

    public void notifyFavoriteStickersChangedListeners() {
        for (FavoritesStickersChangedListener listener : favoritesStickersChangedListeners) {
            listener.onFavoritesStickersChangedListener();
        }
    }

    public void notifyCustomStickersChangedListeners() {
        for (CustomStickersChangedListener listener : customStickersChangedListeners) {
            listener.onCustomStickersChanged();
        }
    }

    /**
     * Numeric id plus the GIF URL's hash, added as int and then widened, so the sum wraps on int
     * overflow before becoming a long. Example: id 5 and a URL whose hash is 100 give 105. urlGif
     * must not be null.
     */
    public Long createStickerDatabaseId(Sticker sticker) {
        return (long) (sticker.id + sticker.urlGif.hashCode());
    }

    /**
     * Only the type name's hash is used, so there is one row per channel type, and this overload
     * and the next give the same value for the same type.
     */
    public Long createChannelDatabaseId(Channel channel) {
        return (long) channel.type.name().hashCode();
    }

    public Long createChannelDatabaseId(Channel.Type channelType) {
        return (long) channelType.name().hashCode();
    }

    /**
     * Separate subclasses let Cupboard keep recent, favorite and custom stickers in their own
     * tables, so one sticker can have a row in each with the same _id; the no-argument
     * constructors let Cupboard build instances when reading rows.
     */
    public static class RecentSticker extends Sticker {

        public RecentSticker() {

        }

        public RecentSticker(Sticker sticker) {
            super(sticker);
        }
    }

    public static class FavoriteSticker extends Sticker {

        public FavoriteSticker() {

        }

        public FavoriteSticker(Sticker sticker) {
            super(sticker);
        }
    }

    public static class CustomSticker extends Sticker {

        public CustomSticker() {}

        public CustomSticker(Sticker sticker) {
            super(sticker);
        }
    }
}
