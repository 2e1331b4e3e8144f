/*
 * Builds the Retrofit instance that CallApiService uses to create its APIService proxy. The client
 * has 60-second connect and read timeouts, and responses are parsed with Gson.
 * AppController.domainMain is read as the base URL each time a client is built.
 */
package com.NorleLia.WebService;

import com.NorleLia.Controller.AppController;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilderShopping {

    private static final String CurysRechargeURL = "https://portal.example";
    /**
     * Holds only the most recently built instance. Each call replaces it, so nothing is reused
     * between requests.
     */
    private static Retrofit retrofit;

    // Builds a fresh client on every call, pointed at the app's main domain.
    public static Retrofit getClientCyrus() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60,
                TimeUnit.SECONDS).build();
        // If domainMain has a path segment, it must end in "/", or Retrofit throws
        // IllegalArgumentException, and a null or malformed value also throws. Because every
        // APIService path starts with "/", only the scheme, host and port of the base URL are
        // used.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppController.domainMain).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit;
    }
}
