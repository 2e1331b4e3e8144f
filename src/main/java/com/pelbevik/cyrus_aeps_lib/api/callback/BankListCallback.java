/*
 * Receives fetchBankList results: onResponse for any HTTP reply, onFailure for network or
 * conversion errors.
 */
package com.pelbevik.cyrus_aeps_lib.api.callback;

import com.pelbevik.cyrus_aeps_lib.api.response.BankListResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface BankListCallback {
    void onResponse(Response<BankListResponse> response);

    void onFailure(Call<BankListResponse> call, Throwable t);
}
