/*
 * Central data access that wraps the sticker backend, the IP lookup service, the local database
 * and the preferences behind RxJava 1 Observables. Most request methods follow one pattern: an API
 * call, then retryWhen(retryFunc) for delayed retries, then optional mapping into domain models,
 * then dealWithError, which turns any remaining failure into a DataException. Sticker channels
 * merge a cached copy and a network copy into one ReplaySubject, and the network copy is written
 * back through saveChannelCache. manageUser runs a startup sequence: it resolves the advertising
 * id once, asks the backend whether that id is known, and then fetches the user, sending the
 * install referrer only for an id the backend does not know.
 */
package com.pelderen.stickers.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.remote.IpApi;
import com.pelderen.stickers.data.remote.StickersApi;
import com.pelderen.stickers.data.remote.mapper.ChannelMultipleSectionsResponseMapper;
import com.pelderen.stickers.data.remote.mapper.ClaimStickersResponseMapper;
import com.pelderen.stickers.data.remote.mapper.CollectionResponseMapper;
import com.pelderen.stickers.data.remote.mapper.CollectionsWithStickersListMapper;
import com.pelderen.stickers.data.remote.mapper.SearchResponseMapper;
import com.pelderen.stickers.data.remote.response.BasicResponse;
import com.pelderen.stickers.data.remote.response.CheckAdvertisementIDResponse;
import com.pelderen.stickers.data.remote.response.CollectionListResponse;
import com.pelderen.stickers.data.remote.response.CompletedCollectionResponse;
import com.pelderen.stickers.data.remote.response.IpCountryCodeResponse;
import com.pelderen.stickers.data.remote.response.LoginUserResponse;
import com.pelderen.stickers.data.remote.response.StartCollectionResponse;
import com.pelderen.stickers.data.util.DataException;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.domain.model.Search;
import com.pelderen.stickers.domain.model.User;
import com.pelderen.stickers.domain.model.collection.ClaimStickers;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.util.MiscUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

public class DataRepository {

    private Context context;
    private StickersApi stickersApi;
    private IpApi ipApi;
    private DatabaseRepository databaseRepository;
    private PrefsRepository prefsRepository;
    /**
     * In-memory copy of the advertising id. It stays empty until manageUser looks the id up in
     * this instance, and the else branch of manageUser tests it before sending a referrer.
     */
    private String advertisementId = "";
    /**
     * Set from the backend's exists flag. False means the id is new to the backend, which is the
     * only case in which the install referrer is sent.
     */
    private boolean advertisementIdExists = false;

    public DataRepository(Context context, StickersApi stickersApi, IpApi ipApi,
                          DatabaseRepository databaseRepository, PrefsRepository prefsRepository) {
        this.context = context;
        this.stickersApi = stickersApi;
        this.ipApi = ipApi;
        this.databaseRepository = databaseRepository;
        this.prefsRepository = prefsRepository;
    }

    /**
     * Retries at most three times, each one second after a failure, so four attempts in all. The
     * fourth failure goes on to the downstream error handlers.
     */
    private final Func1<Observable<? extends Throwable>, Observable<?>> retryFunc = new Func1<Observable<? extends Throwable>, Observable<?>>() {
        @Override
        public Observable<?> call(Observable<? extends Throwable> observable) {
            return observable
                    .zipWith(Observable.range(1, 4), new Func2<Throwable, Integer, Integer>() {
                        @Override
                        public Integer call(Throwable throwable, Integer integer) {
                            Timber.e("RETRY * " + throwable.toString());
                            // Exceptions.propagate rethrows the original throwable: runtime
                            // exceptions and errors pass unchanged, and checked ones are wrapped
                            // in a RuntimeException. The zip then fails, and retryWhen forwards
                            // that failure instead of resubscribing.
                            if (integer > 3) throw Exceptions.propagate(throwable);
                            return integer;
                        }
                    })
                    .flatMap(new Func1<Integer, Observable<?>>() {
                        @Override
                        public Observable<?> call(Integer integer) {
                            // retryWhen resubscribes to the source when this timer emits. The
                            // delay therefore falls between a failure and the next attempt, and
                            // the emitted value itself is ignored.
                            return Observable.timer(1, TimeUnit.SECONDS);
                        }
                    });
        }
    };

    /**
     * Pairs each failure with one of the numbers 1 to 5 and turns it into a retry signal one
     * second later. It has no branch that rethrows, and the error value is passed along without
     * being inspected.
     */
    private final Func1<Observable<? extends Throwable>, Observable<?>> retryFunc2 = new Func1<Observable<? extends Throwable>, Observable<?>>() {
        @Override
        public Observable<?> call(Observable<? extends Throwable> ob) {
            return ob.zipWith(Observable.range(1, 5), new Func2<Throwable, Integer, Throwable>() {
                @Override public Throwable call(Throwable t, Integer integer) {
                    return t;
                }
            }).flatMap(new Func1<Throwable, Observable<?>>() {
                @Override public Observable<?> call(Throwable t) {
                    return Observable.just(null).delay(1, TimeUnit.SECONDS);
                }
            });
        }
    };

    private final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
        }
    };

    /**
     * Never returns. Throwing inside onErrorReturn replaces the failure with a DataException of
     * status UNKNOWN that holds the original throwable.
     */
    private final Func1<Throwable, Object> wrapError = new Func1<Throwable, Object>() {
        @Override public Object call(Throwable throwable) {
            throw new DataException(DataException.Status.UNKNOWN, throwable);
        }
    };

    /**
     * One shared instance serves every stream type through dealWithError. It acts only on the
     * error path, so items pass through unchanged.
     */
    private final Observable.Transformer<Object, Object> errorTransformer =
            new Observable.Transformer<Object, Object>() {
                @Override public Observable<Object> call(Observable<Object> observable) {
                    return observable
                            .onErrorReturn(wrapError)
                            .doOnError(onError);
                }
            };

    /**
     * Returns at once. The cache read and the network read run independently and feed the same
     * subject. ReplaySubject keeps every event, so a subscriber that arrives late still receives
     * any cached channel, the network channel, and the final completion or error.
     */
    public Observable<Channel> getStickersByTag(final Channel.Type channelType) {

        final ReplaySubject<Channel> stickersSubject = ReplaySubject.create();

        // The cache read is started first. If the cache observable emits synchronously, its
        // channel therefore comes before the network one, which arrives asynchronously from
        // Schedulers.io.
        getStickersFromCache(channelType, stickersSubject);
        getStickersFromNetwork(channelType, stickersSubject);
        return stickersSubject;
    }

    /**
     * Network failures are retried through retryFunc. If retries run out, the subject ends with the
     * error, after what the cache gave.
     */
    private void getStickersFromNetwork(final Channel.Type channelType, final ReplaySubject<Channel> stickersSubject) {
        //current time rounded down to the full hour, passed along with the request
        Long hours = (long) (Math.floor(System.currentTimeMillis() / 3600000) * 3600000);

        // The request runs on Schedulers.io. After observeOn, the mapping, the error wrapping, the
        // subscriber and saveChannelCache all run on the main thread. For the hours value,
        // 7,250,000 ms becomes 7,200,000, so every request within the same hour sends the same
        // number.
        stickersApi.getStickersByTag(prefsRepository.stickersUrl(), channelType.toString().toLowerCase(), hours)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(retryFunc)
                .map(ChannelMultipleSectionsResponseMapper.instance())
                .map(new Func1<Channel, Channel>() {
                    @Override
                    public Channel call(Channel channel) {
                        // Overwrites the type left by the mapper with the requested one, so every
                        // emitted and saved channel carries the type that was asked for.
                        channel.type = channelType;
                        return channel;
                    }
                })
                .compose(this.<Channel>dealWithError())

                .subscribe(new Subscriber<Channel>() {
                    @Override
                    public void onCompleted() {
                        stickersSubject.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stickersSubject.onError(e);
                    }

                    @Override
                    public void onNext(Channel channel) {
                        // The subject hands the channel to its subscribers before saveChannelCache
                        // is called, so they do not wait on the cache write.
                        stickersSubject.onNext(channel);
                        databaseRepository.saveChannelCache(channel);
                    }
                });
    }

    /**
     * onErrorResumeNext swaps a failing cache read for an empty stream. The cache then emits
     * nothing, and the subject waits for the network result instead of ending with an error.
     */
    private void getStickersFromCache(Channel.Type channelType, final ReplaySubject<Channel> stickersSubject) {

        //get stickers from the cache
        databaseRepository.channelCache(channelType)
                .onErrorResumeNext(Observable.<Channel>empty())
                .subscribe(new Subscriber<Channel>() {
                    // Completion is not forwarded, because only the network read ends the subject.
                    // Forwarding it would close the subject before the network channel arrives.
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        stickersSubject.onError(e);
                    }

                    @Override
                    public void onNext(Channel channel) {
                        stickersSubject.onNext(channel);
                    }
                });
    }

    public void removeStickersFromCache() {
        databaseRepository.removeChannelCache();
    }

    /**
     * The query is copied onto each result, so a response can be matched to the query that
     * produced it. There is no observeOn, so results arrive off the main thread unless the caller
     * switches threads.
     */
    public Observable<Search> search(final String query) {
        return stickersApi.search("https://backend.example/api/search_v2", query)
                .retryWhen(retryFunc)
                .map(SearchResponseMapper.instance())
                .map(new Func1<Search, Search>() {
                    @Override
                    public Search call(Search search) {
                        search.query = query;
                        return search;
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(this.<Search>dealWithError());
    }

    /**
     * retryWhen sits above the map, so only failed requests are retried. An IOException while
     * reading the body is rethrown unchecked through Exceptions.propagate and goes straight to
     * dealWithError. bytes() reads the whole body into memory.
     */
    public Observable<byte[]> getRawStickerBytes(String url) {
        return stickersApi.getRawStickerBytes(url)
                .retryWhen(retryFunc)
                .map(new Func1<ResponseBody, byte[]>() {
                    @Override
                    public byte[] call(ResponseBody responseBody) {
                        try {
                            return responseBody.bytes();
                        } catch (IOException e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                }).compose(this.<byte[]>dealWithError());
    }

    public Observable<Void> suggest(String suggestion, String registrationToken) {
        // Like rate and the collection calls below, this sets no scheduler, so the thread depends
        // on StickersApi or on the caller.
        return stickersApi.suggest("https://backend.example/api/suggest", suggestion, registrationToken)
                .retryWhen(retryFunc)
                .compose(this.<Void>dealWithError());
    }

    public Observable<Void> rate(int rating, String comment) {
        return stickersApi.sendRating("https://backend.example/api/save_rating", rating, comment)
                .retryWhen(retryFunc)
                .compose(this.<Void>dealWithError());
    }

    public Observable<Void> registerPush(String token) {
        // The id from MiscUtils.getUuid is read when registerPush is called, so every subscription
        // and retry sends that same value.
        return stickersApi.registerPush("https://backend.example/api/save_installer", token, MiscUtils.getUuid(prefsRepository))
                .retryWhen(retryFunc)
                .compose(this.<Void>dealWithError());
    }

    /**
     * Takes one of two paths. The first time, the advertising id is looked up and checked with the
     * backend before getUser runs. Once prefs record that the check succeeded, getUser is called
     * directly. Each failure branch on the first path still calls getUser with an empty referrer.
     */
    public void manageUser() {
        if (!prefsRepository.getAdvertisementIdFetched()) {

            // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not be called on the main
            // thread, so it runs inside fromCallable on Schedulers.io.
            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // The id is stored in the field as well as returned, so the else branch of a
                    // later manageUser call on this instance can test it.
                    advertisementId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    Log.d("manageUser", "Advertisement Id: " + advertisementId);
                    return advertisementId;
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                @Override
                public void call(String advertisementId) {
                    // This backend check starts only once the id is known. It has no retryWhen or
                    // dealWithError, so its first failure goes straight to the error action below.
                    stickersApi.checkAdvertisementId("https://backend.example/appv2/api/checkAdvertisementID", advertisementId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Action1<CheckAdvertisementIDResponse>() {
                                @Override
                                public void call(CheckAdvertisementIDResponse checkAdvertisementIDResponse) {

                                    if (checkAdvertisementIDResponse.success) {
                                        CheckAdvertisementIDResponse.CheckAdvertisementIDResponseData data = checkAdvertisementIDResponse.data;
                                        if (data != null) {
                                            // The fetched flag is set only when the backend
                                            // answers with success and data. Any other outcome
                                            // leaves the flag false, so the whole lookup repeats
                                            // on the next manageUser call.
                                            prefsRepository.setAdvertisementIdFetched(true);
                                            advertisementIdExists = data.exists;
                                            String referrer = "";
                                            if (!advertisementIdExists) {
                                                //referrer id is only sent with a user whose advertisement id
                                                //is not known yet.
                                                referrer = prefsRepository.getInstallReferrer();
                                                Log.d("manageUser", "Install Referrer: " + referrer);
                                            }
                                            getUser(referrer);
                                        } else {
                                            getUser("");
                                        }
                                    } else {
                                        getUser("");
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    getUser("");
                                }
                            });
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    getUser("");
                }
            });

        } else {
            // This branch relies only on the in-memory fields. On a new instance advertisementId
            // is still empty, so no referrer is sent even though the stored flag says the id was
            // fetched earlier.
            String referrer = "";
            if (!TextUtils.isEmpty(advertisementId) && !advertisementIdExists) {
                //referrer id is only sent with a user whose advertisement id
                //is not known yet.
                referrer = prefsRepository.getInstallReferrer();
                Log.d("manageUser", "Install Referrer: " + referrer);
            }
            getUser(referrer);
        }
    }

    private void getUser(final String referrer) {
        Log.d("getUser", "Install Referrer: " + referrer);
        if (!TextUtils.isEmpty(referrer)) {
            //The stored referrer is cleared so it is only sent once;
            //it is saved again if the call fails.
            prefsRepository.saveInstallReferrer("");
            Log.d("getUser", "Install referrer removed");
        }
        // The firebase token is read now, so every retry resends the same token and referrer. The
        // error action runs only after retryFunc gives up, and it then receives the DataException
        // produced by dealWithError.
        stickersApi.getUser("https://backend.example/appv2/api/getUser", prefsRepository.firebaseToken(), referrer)
                .retryWhen(retryFunc)
                .compose(this.<User>dealWithError())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        // A null user is ignored, which leaves the user already held in prefs in
                        // place.
                        if (user != null) {
                            Timber.e("GET USER successful");
                            prefsRepository.saveUser(user);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (!TextUtils.isEmpty(referrer)) {
                            prefsRepository.saveInstallReferrer(referrer);
                            Log.d("getUser", "Install referrer re-saved");
                        }
                    }
                });
    }

    public Observable<Collection> getCollection(String collectionId, String friendToken) {
        // CollectionResponseMapper builds the Collection. A mapping failure is not retried,
        // because the map comes after retryWhen.
        return stickersApi.getCollection("https://backend.example/appv2/api/getCollection", collectionId, friendToken)
                .retryWhen(retryFunc)
                .map(CollectionResponseMapper.instance())
                .compose(this.<Collection>dealWithError());
    }

    public Observable<StartCollectionResponse> startCollection(String collectionId, String friendToken) {
        // Unlike getCollection, the raw StartCollectionResponse is returned unmapped for the
        // caller to read.
        return stickersApi.startCollection("https://backend.example/appv2/api/startCollection", collectionId, friendToken)
                .retryWhen(retryFunc)
                .compose(this.<StartCollectionResponse>dealWithError());
    }

    public Observable<ClaimStickers> claimStickers(String claimToken) {
        // ClaimStickersResponseMapper converts the response. As with the other mapped calls, only
        // the request itself is retried.
        return stickersApi.claimStickers("https://backend.example/appv2/api/claimStickers", claimToken)
                .retryWhen(retryFunc)
                .map(ClaimStickersResponseMapper.instance())
                .compose(this.<ClaimStickers>dealWithError());
    }

    public Observable<CollectionListResponse> getCollectionList() {
        return stickersApi.getCollectionList("https://backend.example/appv2/api/getCollections")
                .retryWhen(retryFunc)
                .compose(this.<CollectionListResponse>dealWithError());
    }

    public Observable<List<Collection>> getCollectionsWithStickersList() {
        // CollectionsWithStickersListMapper turns the response into a list of Collection models
        // before errors are wrapped.
        return stickersApi.getCollectionsWithStickersList("https://backend.example/appv2/api/getUserCollectionsWithStickersList")
                .retryWhen(retryFunc)
                .map(CollectionsWithStickersListMapper.instance())
                .compose(this.<List<Collection>>dealWithError());
    }

    public Observable<LoginUserResponse> loginUser() {
        // The stored user is read and converted with toMap() when loginUser is called, so every
        // retry sends that same snapshot.
        return stickersApi.loginUser("https://backend.example/appv2/api/loginUser", prefsRepository.getUser().toMap())
                .retryWhen(retryFunc)
                .compose(this.<LoginUserResponse>dealWithError());
    }

    public Observable<CompletedCollectionResponse> getCompletedCollection(String collectionId) {
        return stickersApi.getCompletedCollection("https://backend.example/appv2/api/completedCollection", collectionId)
                .retryWhen(retryFunc)
                .compose(this.<CompletedCollectionResponse>dealWithError());
    }

    public Observable<BasicResponse> makeExchange(String exchangeToken, int exchangeStickerId) {
        // The exchange token and sticker id are sent as given. The BasicResponse comes back
        // unmapped.
        return stickersApi.makeExchange("https://backend.example/appv2/api/makeExchange", exchangeToken, exchangeStickerId)
                .retryWhen(retryFunc)
                .compose(this.<BasicResponse>dealWithError());
    }

    public Observable<String> getCountryCode() {
        // For example, a response with countryCode "US" yields "us". A null countryCode makes
        // toLowerCase throw inside the map. Because that map sits below retryWhen, the failure is
        // not retried and arrives as a DataException.
        return ipApi.fetch("http://ip-api.com/json/")
                .retryWhen(retryFunc)
                .map(new Func1<IpCountryCodeResponse, String>() {
                    @Override
                    public String call(IpCountryCodeResponse response) {
                        return response.countryCode;
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String countryCode) {
                        return countryCode.toLowerCase();
                    }
                })
                .compose(this.<String>dealWithError());
    }

    /**
     * The unchecked cast holds because wrapError never returns a value, so no Object is ever
     * emitted in place of a T. Items pass through untouched.
     */
    @SuppressWarnings("unchecked")
    private  <T> Observable.Transformer<T, T> dealWithError() {
        return (Observable.Transformer<T, T>) errorTransformer;
    }
}
