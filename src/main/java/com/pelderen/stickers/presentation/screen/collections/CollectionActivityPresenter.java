/*
 * Drives the collection screen: it fetches one collection through the data repository, shows or
 * hides the begin button and timer according to the collection's status, and passes each delivered
 * collection to the child presenters registered as CollectionListener. The constructor builds the
 * login manager and the three child presenters before starting the first fetch, because
 * collectionReceived uses both. Login completion arrives as a local "LOGIN_FINISHED" broadcast,
 * which is received only between attachView and detachView. A finished countdown or a successful
 * start triggers a new fetch. sendUpdateCollectionsBroadcast reports the owned-sticker count to
 * the collections list view.
 */
package com.pelderen.stickers.presentation.screen.collections;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.pelderen.stickers.component.ActivityStatusSubject;
import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.remote.response.CompletedCollectionResponse;
import com.pelderen.stickers.data.remote.response.StartCollectionResponse;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.channel.ChannelView;
import com.pelderen.stickers.presentation.util.BaseRxPresenter;
import com.pelderen.stickers.presentation.util.CollectionCountDownFinishListener;
import com.pelderen.stickers.presentation.widget.CompletedCollectionDialogFragment;
import com.pelderen.stickers.util.BaseSubscriber;
import com.pelderen.stickers.util.LoginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CollectionActivityPresenter extends BaseRxPresenter<CollectionActivity> implements CollectionCountDownFinishListener {

    private ClaimStickersPresenter claimStickersPresenter;

    private InvitedToCollectionPresenter invitedToCollectionPresenter;

    private FinishStickerExchangePresenter finishStickerExchangePresenter;

    /**
     * Starts as the id given to the constructor and is overwritten with each received collection's
     * id, so later fetches and starts use the delivered value.
     */
    private String collectionId;

    /**
     * Sent with every collection fetch and start request, and handed to the invitation and
     * exchange presenters at construction, so those two keep the value it had then.
     */
    public String token;

    private LoginManager loginManager;

    private CollectionActivity collectionActivity;

    /**
     * Every caller clears this list before adding to it, so no presenter is notified twice for one
     * delivery.
     */
    private ArrayList<CollectionListener> collectionListeners = new ArrayList<>();

    /**
     * Starts as an empty Collection so that loginFinished can read a status before the first
     * delivery.
     */
    private Collection currentCollection = new Collection();

    /**
     * Null until the first collection arrives, then a one-item Observable of the latest delivered
     * collection.
     */
    private Observable<Collection> currentCollectionObservable;

    /**
     * When true, the next delivered collection is started at once instead of offering the begin
     * button; collectionReceived clears it so this happens only once.
     */
    private boolean startCollectionFromOutside = false;

    /**
     * Set when a countdown ends; onResume fetches again while it is set, and
     * refreshObservableCollection clears it.
     */
    private boolean needsToRefreshCollection;

    /**
     * Set after a successful start so that the next STARTED delivery logs the start event exactly
     * once.
     */
    private boolean collectionJustStarted;

    private BroadcastReceiver loginFinishedBroadcastReceiver;
    private PrefsRepository prefsRepository;
    private DataRepository dataRepository;
    private ChannelView channelView;
    private AnalyticsHandler analyticsHandler;

    public CollectionActivityPresenter(String collectionId, String token, boolean startCollectionFromOutside, CollectionActivity collectionActivity, PrefsRepository prefsRepository, DataRepository dataRepository, ChannelView channelView, AnalyticsHandler analyticsHandler) {
        this.collectionId = collectionId;
        this.token = token;
        this.startCollectionFromOutside = startCollectionFromOutside;

        this.collectionActivity = collectionActivity;
        this.prefsRepository = prefsRepository;
        this.dataRepository = dataRepository;
        this.channelView = channelView;
        this.analyticsHandler = analyticsHandler;

        createLoginManager();

        createPresenters();

        refreshObservableCollection();

        // The receiver is only created here; attachView registers it.
        createLoginFinishedBroadcastReceiver();
    }

    private void createLoginManager() {
        loginManager = new LoginManager(collectionActivity, prefsRepository, dataRepository);
    }

    private void createPresenters() {
        // Only the claim presenter gets this presenter plus the analytics and prefs objects.
        claimStickersPresenter = new ClaimStickersPresenter(collectionActivity, this, dataRepository, channelView, analyticsHandler, prefsRepository);

        invitedToCollectionPresenter = new InvitedToCollectionPresenter(collectionActivity, dataRepository, token);

        finishStickerExchangePresenter = new FinishStickerExchangePresenter(collectionActivity, dataRepository, token);
    }

    private void createLoginFinishedBroadcastReceiver() {
        loginFinishedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loginFinished();
            }
        };
    }

    @Override
    public void attachView(CollectionActivity view) {
        super.attachView(view);

        // Because it is registered here and unregistered in detachView, a login that finishes
        // while the view is detached is not handled.
        LocalBroadcastManager.getInstance(collectionActivity).registerReceiver(loginFinishedBroadcastReceiver, new IntentFilter("LOGIN_FINISHED"));
    }

    @Override
    public void detachView() {
        super.detachView();

        LocalBroadcastManager.getInstance(collectionActivity).unregisterReceiver(loginFinishedBroadcastReceiver);
    }

    private void addOtherCollectionListeners() {
        collectionListeners.add(claimStickersPresenter);
        collectionListeners.add(invitedToCollectionPresenter);
        collectionListeners.add(finishStickerExchangePresenter);
    }

    private void removeCollectionListeners() {
        collectionListeners.clear();
    }

    /**
     * Clears the pending-refresh flag and calls the base class unsubscribe. It then subscribes a
     * new CollectionSubscriber to the fetch for the current collectionId and token, and results
     * come back through collectionReceived.
     */
    public void refreshObservableCollection() {
        needsToRefreshCollection = false;

        unsubscribe();

        subscribe(dataRepository.getCollection(collectionId, token), new CollectionSubscriber());

    }

    public Observable<Collection> getCurrentCollectionObservable() {
        return currentCollectionObservable;
    }

    public Collection getCurrentCollection() {
        return currentCollection;
    }

    public AnalyticsHandler getAnalyticsHandler() {
        return analyticsHandler;
    }

    /**
     * Completes a refresh that collectionCountDownFinished deferred while the app was not in the
     * foreground.
     */
    public void onResume() {
        if (needsToRefreshCollection) {
            refreshObservableCollection();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If the user is logged in, the three listeners are restored; a NOT_STARTED collection is
     * started right away, and any other status is fetched again. If not, a NOT_STARTED collection
     * shows the begin button again, and any other status closes the activity.
     */
    public void loginFinished() {
        if (loginManager.userIsLoggedIn()) {
            removeCollectionListeners();
            addOtherCollectionListeners();

            if (currentCollection.status == Collection.Status.NOT_STARTED) {
                beginCollectionClicked();
            } else {
                refreshObservableCollection();
            }
        } else {
            if (currentCollection.status == Collection.Status.NOT_STARTED) {
                collectionActivity.showBeginCollectionButton();
            } else {
                collectionActivity.finish();
            }
        }
    }

    /**
     * Stores the collection and sets the title, then picks a branch by login state and status.
     * After that it recounts owned stickers, refreshes the channel view, hides a visible swipe
     * stack and notifies the listeners that the chosen branch registered.
     */
    public void collectionReceived(Collection collection) {
        currentCollection = collection;

        currentCollectionObservable = Observable.just(currentCollection);

        // Concatenating with an empty string turns the numeric id into the string form used by
        // later repository calls.
        collectionId = "" + collection.id;

        collectionActivity.setTitle(collection.name);

        // The listeners are cleared on every delivery. The STARTED branch adds them all back, the
        // not-started one only the invitation's; other branches notify no one.
        removeCollectionListeners();

        // For a started collection and a logged-out user, only the authentication dialog is shown:
        // no status branch runs and no listener is added.
        if (collection.started() && !loginManager.userIsLoggedIn()) {
            loginManager.showAuthenticationDialog();
        } else {
            // The not-started test and the outside-start flag are checked before any status, so a
            // flagged collection is started whatever its status.
            if (!collection.started() && !startCollectionFromOutside) {
                collectionActivity.showBeginCollectionButton();
                collectionActivity.hideTimer();
                removeSpecialStickers(collection.stickers);
                // An invitation is accepted before the collection is started.
                collectionListeners.add(invitedToCollectionPresenter);
            } else if (startCollectionFromOutside) {
                // Cleared before starting so that the refetch after a successful start goes
                // through the normal status branches.
                startCollectionFromOutside = false;
                removeSpecialStickers(collection.stickers);
                beginCollectionClicked();
            } else if (collection.status == Collection.Status.STARTED) {
                collectionActivity.hideBeginCollectionButton();

                updateTimer(collection.timeUntilStickers);

                addOtherCollectionListeners();

                // beginCollectionClicked sets this flag after a successful start, and it is
                // cleared here so the event is logged once.
                if (collectionJustStarted) {
                    collectionJustStarted = false;
                    analyticsHandler.logStartCollection(collection);
                }
            } else if (collection.status == Collection.Status.COMPLETED) {

                // The details are requested on an io thread and shown in a dialog on the main
                // thread. A failure is only logged, and the timer and button below are hidden
                // either way.
                dataRepository.getCompletedCollection("" + collection.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<CompletedCollectionResponse>() {
                            @Override
                            public void call(CompletedCollectionResponse response) {
                                CompletedCollectionDialogFragment completedCollectionDialog = new CompletedCollectionDialogFragment();
                                completedCollectionDialog.show(collectionActivity.getSupportFragmentManager(), "CompletedCollectionDialogFragment");
                                completedCollectionDialog.update(response);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                Timber.e("CALL error *** " + error.getLocalizedMessage());
                            }
                        });

                collectionActivity.hideTimer();

                collectionActivity.hideBeginCollectionButton();
                // The finish event is logged on every delivery with COMPLETED status, not only the
                // first.
                analyticsHandler.logFinishCollection(collection.name, collection.timeFromStart);
            } else if (collection.status == Collection.Status.NOTIFIED) {

                collectionActivity.hideTimer();

                collectionActivity.hideBeginCollectionButton();
            }
        }

        // The owned count is recomputed from the current stickers. For example, ownedAndClaimed
        // values 0, 2 and 1 give 2. Advertisement stickers (never DEFAULT) are not counted.
        // sendUpdateCollectionsBroadcast sends this count.
        currentCollection.owned_stickers = 0;
        for (Sticker sticker : currentCollection.stickers) {
            if (sticker.ownedAndClaimed >= 1 && sticker.action == Sticker.Action.DEFAULT) {
                currentCollection.owned_stickers++;
            }
        }

        // These run on every delivery, whichever branch was taken, including the
        // authentication-dialog case.
        channelView.attachToPresenter();
        channelView.getPresenter().refreshSubscription();

        if (collectionActivity.getSwipeStackHelper().isShowingSwipeStack()) {
            collectionActivity.getSwipeStackHelper().hideSwipeStack();
        }

        // Listeners receive the same object whose owned_stickers was just recounted and whose
        // special stickers may have been removed.
        for (CollectionListener collectionListener : collectionListeners) {
            collectionListener.collectionReceived(collection);
        }
    }

    /**
     * Removes entries in place through the iterator, so the collection's own sticker list changes.
     * For example, actions DEFAULT, OPEN_NOT_COLLECTED and any other action leave only the first
     * two.
     */
    private void removeSpecialStickers(List<Sticker> stickers) {
        Iterator<Sticker> it = stickers.iterator();
        while (it.hasNext()) {
            Sticker sticker = it.next();
            if (sticker.action != Sticker.Action.DEFAULT && sticker.action != Sticker.Action.OPEN_NOT_COLLECTED) {
                it.remove();
            }
        }
    }

    @Override
    public void collectionCountDownFinished() {
        // If the app is not in the foreground, the refresh happens in onResume
        needsToRefreshCollection = true;
        // When the refresh runs here, it also clears the flag, so onResume does not fetch a second
        // time.
        if (BaseApplication.getInstance().getActivityStatus() == ActivityStatusSubject.ActivityStatus.FOREGROUND) {
            refreshObservableCollection();
        }
    }

    /**
     * Without login, only the authentication dialog is shown; loginFinished later retries the
     * start if the collection is still NOT_STARTED.
     */
    public void beginCollectionClicked() {
        if (!loginManager.userIsLoggedIn()) {
            loginManager.showAuthenticationDialog();
        } else {
            dataRepository.startCollection(collectionId, token)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<StartCollectionResponse>() {
                        @Override
                        public void call(StartCollectionResponse startCollectionResponse) {
                            // An unsuccessful response does nothing visible. On success the flag
                            // is set before the refetch so the STARTED delivery logs the start.
                            if (Boolean.valueOf(startCollectionResponse.success)) {
                                collectionJustStarted = true;
                                refreshObservableCollection();

                                sendCollectionStartedBroadcast();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            Timber.e("CALL error *** " + error.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * A value of 90 shows the timer with 90000; zero or a negative value hides it. Values above
     * 2147483 overflow the int product.
     */
    private void updateTimer(int timeUntilStickers) {
        if (timeUntilStickers > 0) {
            collectionActivity.showTimer(timeUntilStickers * 1000);
        } else {
            collectionActivity.hideTimer();
        }
    }

    /**
     * Sends the id and the count computed in collectionReceived; CollectionsChannelView reads both
     * as ints. Before any delivery the values are those of the empty Collection.
     */
    public void sendUpdateCollectionsBroadcast() {
        Intent intent = new Intent("ACTION_COLLECTION_ACTIVITY_FINISHED");
        intent.putExtra("EXTRA_COLLECTION_ID", currentCollection.id);
        intent.putExtra("EXTRA_CLAIMED_STICKERS_COUNT", currentCollection.owned_stickers);
        LocalBroadcastManager.getInstance(collectionActivity).sendBroadcast(intent);
    }

    /**
     * Sent with no extras after a successful start.
     */
    public void sendCollectionStartedBroadcast() {
        Intent intent = new Intent("ACTION_COLLECTION_STARTED");
        LocalBroadcastManager.getInstance(collectionActivity).sendBroadcast(intent);
    }

    /**
     * An error reaching onFilteredError is only logged, so a failed fetch leaves the previous
     * collection and screen state in place.
     */
    private final class CollectionSubscriber extends BaseSubscriber<Collection> {
        @Override
        public void onFilteredError(Throwable error) {
            Timber.e("CALL error *** " + error.getLocalizedMessage());
        }

        @Override
        public void onNext(Collection collection) {
            collectionReceived(collection);
        }
    }

}
