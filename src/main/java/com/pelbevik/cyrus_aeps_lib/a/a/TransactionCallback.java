package com.pelbevik.cyrus_aeps_lib.a.a;

import com.pelbevik.cyrus_aeps_lib.a.b.TransactionResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface TransactionCallback {
    /**
     * Also called for HTTP error codes; check isSuccessful before reading body().
     */
    void onResponse(Response<TransactionResponse> response);

    void onFailure(Call<TransactionResponse> call, Throwable t);
}
