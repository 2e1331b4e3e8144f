/*
 * Receives fetchBalance results: onResponse for any HTTP reply, onFailure for network or
 * conversion errors.
 */
package com.pelbevik.cyrus_aeps_lib.api.callback;

import com.pelbevik.cyrus_aeps_lib.api.response.BalanceResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface BalanceCallback {
    void onResponse(Response<BalanceResponse> response);

    void onFailure(Call<BalanceResponse> call, Throwable t);
}
