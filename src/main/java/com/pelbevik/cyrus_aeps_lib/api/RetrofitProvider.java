/*
 * On each call, builds a new OkHttpClient with 60-second connect and read timeouts and a
 * Gson-backed Retrofit, keeping the latest Retrofit in a static field.
 */
package com.pelbevik.cyrus_aeps_lib.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    private static Retrofit retrofit;

    public static Retrofit createRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        // domainMain is read at call time, and Retrofit throws if it is not a valid HTTP URL
        // ending in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(com.NorleLia.Controller.AppController.domainMain)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

}
