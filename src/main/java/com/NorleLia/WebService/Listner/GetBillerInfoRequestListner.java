/*
 * Callback contract for Call_BillerInfo. Unlike GetAllDatalistner, onSuccess also receives the
 * Call, so the listener can inspect the request that produced the response.
 */
package com.NorleLia.WebService.Listner;

import com.NorleLia.WebService.ResponseBean.GetBillerInfoResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetBillerInfoRequestListner {
    void onSuccess(Call<GetBillerInfoResponseBean> call, Response<GetBillerInfoResponseBean> response);

    void onFailure(Call<GetBillerInfoResponseBean> call, Throwable t);
}
