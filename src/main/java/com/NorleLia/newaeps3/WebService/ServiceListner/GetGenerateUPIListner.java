package com.NorleLia.newaeps3.WebService.ServiceListner;

import com.NorleLia.newaeps3.WebService.ResponseBean.GetUPIRegistrationResponseBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the getRegistration result. onSuccess also receives non-2xx HTTP responses.
 */
public interface GetGenerateUPIListner {
    void onSuccess(Call<GetUPIRegistrationResponseBean> call, Response<GetUPIRegistrationResponseBean> response);
    void onFailure(Call<GetUPIRegistrationResponseBean> call, Throwable t);

}
