package com.pelbevik.cyrus_aeps_lib.a.a;

import com.pelbevik.cyrus_aeps_lib.a.b.CashWithdrawResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface DebitCallback {
    /**
     * Also called for HTTP error codes; body() is null for those.
     */
    void onResponse(Response<CashWithdrawResponse> response);

    void onFailure(Call<CashWithdrawResponse> call, Throwable t);
}
