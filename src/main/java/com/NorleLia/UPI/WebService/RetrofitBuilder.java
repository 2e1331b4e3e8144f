package com.NorleLia.UPI.WebService;

import com.NorleLia.WebService.RetrofitBuilderShopping;

import retrofit2.Retrofit;

/** Retrofit clients of the app's own services: the main domain's client of RetrofitBuilderShopping. */
public class RetrofitBuilder {

    public static Retrofit getClient() {
        return RetrofitBuilderShopping.getClientCyrus();
    }

    public static Retrofit getClientCyrus() {
        return RetrofitBuilderShopping.getClientCyrus();
    }
}
