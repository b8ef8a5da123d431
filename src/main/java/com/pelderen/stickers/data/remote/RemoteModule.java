/*
 * Builds the networking stack as a chain: the interceptor is built from PrefsRepository and goes
 * into the OkHttpClient, which in turn backs every Retrofit service. Each service provider builds
 * its own Retrofit through buildRetrofit, so all of them get the same converter and call adapter
 * setup.
 */
package com.pelderen.stickers.data.remote;

import com.google.gson.Gson;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on one shared OkHttpClient. Every API call passes its full @Url,
 * so the base URL below is only the required placeholder.
 */
@Module
public class RemoteModule {

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so the trailing slash must
     * stay.
     */
    private static final String BASE_URL = "https://backend.example/";

    public RemoteModule() {
    }

    @Provides
    QueryParamsInterceptor provideQueryParamsInterceptor(PrefsRepository prefsRepository) {
        return new QueryParamsInterceptor(prefsRepository);
    }

    /**
     * An application interceptor sees every request made through this client, including those of
     * both services below.
     */
    @Provides
    OkHttpClient provideOkHttpClient(QueryParamsInterceptor queryParamsInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(queryParamsInterceptor)
                .build();
    }

    /**
     * Each call builds a fresh Retrofit instance before creating the service.
     */
    @Provides
    StickersApi provideRetrofitStickers(Gson gson, OkHttpClient okHttpClient) {
        return buildRetrofit(gson, okHttpClient).create(StickersApi.class);
    }

    @Provides
    IpApi provideRetrofitIp(Gson gson, OkHttpClient okHttpClient) {
        return buildRetrofit(gson, okHttpClient).create(IpApi.class);
    }

    /**
     * The injected Gson goes to the converter so any type adapters registered on it apply to
     * request and response bodies. The RxJava 1 call adapter lets service methods return rx
     * Observables.
     */
    private Retrofit buildRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
