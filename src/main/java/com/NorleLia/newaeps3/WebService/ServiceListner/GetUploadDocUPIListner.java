/*
 * Receives the getUploadDoc result; onSuccess fires for any HTTP response, and onFailure only when
 * the request or parsing fails.
 */
package com.NorleLia.newaeps3.WebService.ServiceListner;

import com.NorleLia.newaeps3.WebService.ResponseBean.GetUploadDocResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetUploadDocUPIListner {
    void onSuccess(Call<GetUploadDocResponseBean> call, Response<GetUploadDocResponseBean> response);
    void onFailure(Call<GetUploadDocResponseBean> call, Throwable t);
}
