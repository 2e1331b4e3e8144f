package com.NorleLia.BusNew;

import com.NorleLia.Controller.AppController;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit for the bus API. Every path of BUS_APIService starts with "/", so the base is the
 * server's root. Scalars comes first so the Call&lt;String&gt; methods get the raw reply; the bean
 * calls go to Gson.
 */
public class RetrofitBuilder {

    public static Retrofit getClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60,
                TimeUnit.SECONDS).build();
        return new Retrofit.Builder()
                .baseUrl(AppController.domainName_base_retrofit + "/").client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
