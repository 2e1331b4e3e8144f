/*
 * Callback for the merchant-details request: CallAPIService forwards every HTTP response to
 * onSuccess and every network or conversion error to onFailure.
 */
package com.NorleLia.MATMNew.WebService.Listner;

import com.NorleLia.MATMNew.WebService.ResponseBean.GetmATM2MarchantDetailsResponseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public interface GetmATM22MerchantDetailsListner {
     void onSuccess(Call<List<GetmATM2MarchantDetailsResponseBean>> call, Response<List<GetmATM2MarchantDetailsResponseBean>> response);

    void onFailure(Call<List<GetmATM2MarchantDetailsResponseBean>> call, Throwable t);
}
