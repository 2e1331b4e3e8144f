package com.pelbevik.cyrus_aeps_lib.a.a;

import com.pelbevik.cyrus_aeps_lib.a.b.BankListResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface BankListCallback {
    /**
     * Also called for HTTP error codes; body() is null for those.
     */
    void onResponse(Response<BankListResponse> response);

    void onFailure(Call<BankListResponse> call, Throwable t);
}
