/*
 * Receives fetchAadhaarStatus results: onResponse for any HTTP reply, onFailure for network or
 * conversion errors.
 */
package com.pelbevik.cyrus_aeps_lib.api.callback;

import com.pelbevik.cyrus_aeps_lib.api.response.AadhaarStatusResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface AadhaarStatusCallback {
    void onResponse(Response<AadhaarStatusResponse> response);

    void onFailure(Call<AadhaarStatusResponse> call, Throwable t);
}
