/*
 * Receives fetchDebit results: onResponse for any HTTP reply, onFailure for network or conversion
 * errors.
 */
package com.pelbevik.cyrus_aeps_lib.api.callback;

import com.pelbevik.cyrus_aeps_lib.api.response.CashWithdrawResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface DebitCallback {
    void onResponse(Response<CashWithdrawResponse> response);

    void onFailure(Call<CashWithdrawResponse> call, Throwable t);
}
