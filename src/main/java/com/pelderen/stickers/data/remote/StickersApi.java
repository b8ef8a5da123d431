/*
 * Retrofit interface for the stickers backend. Every call takes its full endpoint as an @Url
 * argument, which replaces the base URL, and sends a fixed User-Agent of android. Each returns an
 * RxJava Observable that emits the converted body. Values specific to an endpoint travel as named
 * query parameters.
 */
package com.pelderen.stickers.data.remote;

import com.pelderen.stickers.data.remote.response.BasicResponse;
import com.pelderen.stickers.data.remote.response.CheckAdvertisementIDResponse;
import com.pelderen.stickers.data.remote.response.ClaimStickersResponse;
import com.pelderen.stickers.data.remote.response.CollectionListResponse;
import com.pelderen.stickers.data.remote.response.CollectionResponse;
import com.pelderen.stickers.data.remote.response.CollectionsWithStickersListResponse;
import com.pelderen.stickers.data.remote.response.CompletedCollectionResponse;
import com.pelderen.stickers.data.remote.response.LoginUserResponse;
import com.pelderen.stickers.data.remote.response.SearchResponse;
import com.pelderen.stickers.data.remote.response.StartCollectionResponse;
import com.pelderen.stickers.data.remote.response.StickersByTagResponse;
import com.pelderen.stickers.domain.model.User;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface StickersApi {

    @Headers({"User-Agent: android"})
    @GET
    Observable<SearchResponse> search(@Url String url, @Query("q") String query);

    @Headers({"User-Agent: android"})
    @GET
    Observable<StickersByTagResponse> getStickersByTag(@Url String url, @Query("tag") String tag, @Query("timestamp") Long timestamp);

    @Headers({"User-Agent: android"})
    @GET
    Observable<ResponseBody> getRawStickerBytes(@Url String url);

    @Headers({"User-Agent: android"})
    @GET
    Observable<CollectionListResponse> getCollectionList(@Url String url);

    @Headers({"User-Agent: android"})
    @GET
    Observable<CollectionsWithStickersListResponse> getCollectionsWithStickersList(@Url String url);

    @Headers({"User-Agent: android"})
    @GET
    Observable<CollectionResponse> getCollection(@Url String url, @Query("collection_id") String collectionId, @Query("token") String friendToken);

    @Headers({"User-Agent: android"})
    @GET
    Observable<CompletedCollectionResponse> getCompletedCollection(@Url String url, @Query("collection_id") String collectionId);

    @Headers({"User-Agent: android"})
    @GET
    Observable<StartCollectionResponse> startCollection(@Url String url, @Query("collection_id") String collectionId, @Query("token") String friendToken);

    @Headers({"User-Agent: android"})
    @GET
    Observable<ClaimStickersResponse> claimStickers(@Url String url, @Query("claim_token") String claimToken);

    @Headers({"User-Agent: android"})
    @GET
    Observable<CheckAdvertisementIDResponse> checkAdvertisementId(@Url String url, @Query("advertisement_id") String advertisementId);

    @Headers({"User-Agent: android"})
    @GET
    Observable<Void> sendRating(@Url String url, @Query("rating") int rating, @Query("text") String text);

    @Headers({"User-Agent: android"})
    @GET
    Observable<Void> suggest(@Url String url, @Query("text") String suggestion, @Query("registration_token") String registrationToken);

    @Headers({"User-Agent: android"})
    @GET
    Observable<BasicResponse> makeExchange(@Url String url, @Query("token") String token, @Query("sticker_id") int stickerId);

    @Headers({"User-Agent: android"})
    @GET
    Observable<Void> registerPush(@Url String url, @Query("registration_token") String pushToken, @Query("device_id") String deviceId);

    @Headers({"User-Agent: android"})
    @POST
    Observable<LoginUserResponse> loginUser(@Url String url, @QueryMap Map<String, String> params);

    @Headers({"User-Agent: android"})
    @GET
    Observable<User> getUser(@Url String url, @Query("registration_token") String pushToken, @Query("token") String token);
}
