package com.NorleLia.newaeps3.WebService;

import com.NorleLia.WebService.RetrofitBuilderShopping;

import retrofit2.Retrofit;

/**
 * Retrofit client of the AEPS3 services: the main domain's client of RetrofitBuilderShopping.
 */
public class RetrofitBuilder {

    public static Retrofit getClientCyrus() {
        return RetrofitBuilderShopping.getClientCyrus();
    }
}
