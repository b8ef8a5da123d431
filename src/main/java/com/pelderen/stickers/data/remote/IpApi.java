/*
 * Retrofit interface with one GET call. It takes a full URL, sends an android User-Agent and emits
 * the country-code response as an RxJava Observable.
 */
package com.pelderen.stickers.data.remote;

import com.pelderen.stickers.data.remote.response.IpCountryCodeResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import rx.Observable;

public interface IpApi {

    @GET
    @Headers({"User-Agent: android"})
    Observable<IpCountryCodeResponse> fetch(@Url String url);
}
