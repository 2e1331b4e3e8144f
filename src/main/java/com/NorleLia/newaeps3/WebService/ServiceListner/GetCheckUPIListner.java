package com.NorleLia.newaeps3.WebService.ServiceListner;

import com.NorleLia.newaeps3.WebService.ResponseBean.GetCheckAepsResponseBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the getCheckOutlet result. onSuccess also gets non-2xx HTTP responses.
 */
public interface GetCheckUPIListner {
    void onSuccess(Call<GetCheckAepsResponseBean> call, Response<GetCheckAepsResponseBean> response);
    void onFailure(Call<GetCheckAepsResponseBean> call, Throwable t);
}
