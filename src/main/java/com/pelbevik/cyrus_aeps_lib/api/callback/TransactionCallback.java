/*
 * Receives fetchTransaction results: onResponse for any HTTP reply, onFailure for network or
 * conversion errors.
 */
package com.pelbevik.cyrus_aeps_lib.api.callback;

import com.pelbevik.cyrus_aeps_lib.api.response.TransactionResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface TransactionCallback {
    void onResponse(Response<TransactionResponse> response);

    void onFailure(Call<TransactionResponse> call, Throwable t);
}
