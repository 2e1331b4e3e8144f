/*
 * Receives the getKYCDoc result: onSuccess gets every HTTP response including error codes, and
 * onFailure gets transport or parse errors.
 */
package com.NorleLia.newaeps3.WebService.ServiceListner;

import com.NorleLia.newaeps3.WebService.ResponseBean.GetKYCDocResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetKycDocListner {
    void onSuccess(Call<GetKYCDocResponseBean> call, Response<GetKYCDocResponseBean> response);
    void onFailure(Call<GetKYCDocResponseBean> call, Throwable t);
}
