package com.pelbevik.cyrus_aeps_lib.a.a;

import com.pelbevik.cyrus_aeps_lib.a.b.AadhaarStatusResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface AadhaarStatusCallback {
    /**
     * Also called for HTTP error codes; body() is null for those.
     */
    void onResponse(Response<AadhaarStatusResponse> response);

    void onFailure(Call<AadhaarStatusResponse> call, Throwable t);
}
