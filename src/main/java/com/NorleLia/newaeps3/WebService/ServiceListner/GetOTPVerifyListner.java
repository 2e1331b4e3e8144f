/*
 * Receives the getVerifyOTP result; onSuccess also gets non-2xx HTTP responses, while onFailure
 * gets errors where no response arrived.
 */
package com.NorleLia.newaeps3.WebService.ServiceListner;

import com.NorleLia.newaeps3.WebService.ResponseBean.GetMobileVerifyResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetOTPVerifyListner {
    void onSuccess(Call<GetMobileVerifyResponseBean> call, Response<GetMobileVerifyResponseBean> response);
    void onFailure(Call<GetMobileVerifyResponseBean> call, Throwable t);

}
