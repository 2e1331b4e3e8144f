/*
 * Callback contract for Call_AllData: onSuccess gets the whole Response, which may hold an HTTP
 * error and a null body, and onFailure gets the call and the error.
 */
package com.NorleLia.WebService.Listner;

import com.NorleLia.WebService.ResponseBean.GetAllDataResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetAllDatalistner {
    void onSuccess(Response<GetAllDataResponseBean> response);
    void onFailure(Call<GetAllDataResponseBean> call, Throwable t);
}
