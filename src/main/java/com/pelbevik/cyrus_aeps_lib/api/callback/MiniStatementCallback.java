/*
 * Receives fetchMiniStatement results: onResponse for any HTTP reply, onFailure for network or
 * conversion errors.
 */
package com.pelbevik.cyrus_aeps_lib.api.callback;

import com.pelbevik.cyrus_aeps_lib.api.response.MiniStatementResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface MiniStatementCallback {
    void onResponse(Response<MiniStatementResponse> response);

    void onFailure(Call<MiniStatementResponse> call, Throwable t);
}
